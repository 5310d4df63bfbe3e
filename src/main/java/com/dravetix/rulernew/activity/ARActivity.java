/*
 * AR distance ruler: each tap on a detected plane anchors a point, and every tap after the first
 * is measured against the previous one. The first tap gets a sphere on startNode; each later tap
 * gets a segment from drawLine, with anchor nodes at both ends, a sphere at the new end, a thin
 * cube between them and a distance label. Four parallel node lists plus dataArray record what was
 * added, so the back-out button can remove the last segment and the delete button can clear
 * everything. The flash button toggles FlashlightManager, which is switched off on stop and
 * destroy.
 */
package com.dravetix.rulernew.activity;

import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.cbd.sjchizi.R;
import com.google.ar.core.Anchor;
import com.google.ar.core.HitResult;
import com.google.ar.core.Plane;
import com.google.ar.core.Pose;
import com.google.ar.sceneform.AnchorNode;
import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.SceneView;
import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.Color;
import com.google.ar.sceneform.rendering.Material;
import com.google.ar.sceneform.rendering.MaterialFactory;
import com.google.ar.sceneform.rendering.ModelRenderable;
import com.google.ar.sceneform.rendering.ShapeFactory;
import com.google.ar.sceneform.rendering.ViewRenderable;
import com.google.ar.sceneform.ux.ArFragment;
import com.google.ar.sceneform.ux.BaseArFragment;

import app.ui.handlers.ArFinishClickListener;
import app.ui.handlers.DistanceLabelConsumer;
import app.measure.model.Measurement;
import app.ui.util.FlashlightManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

public class ARActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = ARActivity.class.getSimpleName();

    private ArFragment arFragment;
    private AnchorNode startNode;
    private ImageView ivFlash;

    /**
     * One Measurement per tap, in tap order; every item after the first stores its distance to the
     * tap before it.
     */
    private List<Measurement> dataArray = new ArrayList<>();
    /**
     * Entry i of the start, end and line lists belongs to segment i; the undo and delete code
     * reads sphere index 0 as the first tap's sphere and index i+1 as segment i's end sphere.
     */
    private List<Node> startNodeArray = new ArrayList<>(), endNodeArray = new ArrayList<>(), lineNodeArray = new ArrayList<>(), sphereNodeArray = new ArrayList<>();

    @Override
    public int layoutId() {
        return R.layout.activity_ar;
    }

    @Override
    public void initView() {
        // initArCore must run first because the undo handler in initListener uses arFragment.
        initArCore();
        initListener();
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    private void initListener() {
        ivFlash = findViewById(R.id.ivFlash);
        ivFlash.setOnClickListener(this);
        findViewById(R.id.ivDelete).setOnClickListener(this);
        findViewById(R.id.ivBack).setOnClickListener(new ArFinishClickListener(this));
        findViewById(R.id.ivBackout).setOnClickListener(v -> {
            // Size one means only the first tap exists: everything is cleared and startNode is
            // taken out of the scene.
            int count = dataArray.size();
            if (count != 0) {
                if (count == 1) {
                    dataArray.clear();

                    lineNodeArray.clear();
                    sphereNodeArray.clear();
                    startNodeArray.clear();
                    endNodeArray.clear();

                    if (arFragment != null) {
                        final SceneView arSceneView = arFragment.getArSceneView();
                        if (arSceneView != null) {
                            arSceneView.getScene().removeChild(startNode);
                        }
                    }

                } else {
                    dataArray.remove(dataArray.size() - 1);

                    int deleteIndex = startNodeArray.size() - 1;
                    startNodeArray.get(deleteIndex).removeChild(lineNodeArray.remove(deleteIndex));
                    endNodeArray.get(deleteIndex).removeChild(sphereNodeArray.remove(deleteIndex + 1));

                    final SceneView arSceneView = this.arFragment.getArSceneView();
                    if (arSceneView != null) {
                        // Both anchor nodes of the segment are removed from the scene after their
                        // children are detached.
                        arSceneView.getScene().removeChild(startNodeArray.remove(deleteIndex));
                        this.arFragment.getArSceneView().getScene().removeChild(endNodeArray.remove(deleteIndex));
                    }
                }
            }
        });
    }

    /**
     * 初始化
     */
    private void initArCore() {
        // The fragment must exist in the layout; the tap listener below depends on it.
        arFragment = (ArFragment) getSupportFragmentManager().findFragmentById(R.id.ux_fragment);
        arFragment.setOnTapArPlaneListener(new BaseArFragment.OnTapArPlaneListener() {
            @Override
            public void onTapPlane(HitResult hitResult, Plane plane, MotionEvent motionEvent) {
                Log.e(TAG, "onTapPlane");

                Measurement item = new Measurement();
                // Each tap anchors the hit pose and is recorded before branching, so
                // dataArray.size() already includes this tap.
                item.anchor = hitResult.createAnchor();
                dataArray.add(item);

                if (dataArray.size() > 1) {
                    // 1.起始锚点
                    Anchor startAnchor = dataArray.get(dataArray.size() - 1).anchor;
                    // 2.结束锚点
                    Anchor endAnchor = dataArray.get(dataArray.size() - 2).anchor;

                    Pose startPose = startAnchor.getPose();
                    Pose endPose = endAnchor.getPose();

                    // 3.勾股定理求距离
                    float dx = startPose.tx() - endPose.tx();
                    float dy = startPose.ty() - endPose.ty();
                    float dz = startPose.tz() - endPose.tz();
                    // Straight-line distance in metres between anchor positions; example: (0,0,0)
                    // and (0.3,0,0.4) give sqrt(0.09+0.16) = 0.5.
                    double diff = Math.sqrt(dx * dx + dy * dy + dz * dz);

                    // The distance is stored on the newer of the two taps.
                    item.distance = diff;

                    // 4.画线
                    // The previous tap is passed as the line's start and the new tap as its end.
                    drawLine(endAnchor, startAnchor, diff);


                } else {

                    // First tap: startNode gets its own anchor from the same hit, separate from
                    // item.anchor; the early returns below still leave the tap recorded.
                    startNode = new AnchorNode(hitResult.createAnchor());

                    if (arFragment == null) {
                        return;
                    }

                    SceneView arSceneView = arFragment.getArSceneView();
                    if (arSceneView == null) {
                        return;
                    }

                    startNode.setParent(arSceneView.getScene());

                    // The marker needs CompletableFuture, available from API 24; on older versions
                    // the tap is recorded but nothing is drawn.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // 创建材质
                        CompletableFuture<Material> sphereMaterial = MaterialFactory.makeOpaqueWithColor(ARActivity.this, new Color(0, 158, 255));

                        //用锚点测量点的原理是在该点创建一个节点，节点内一颗球形，主要球的大小和颜色可以自定义
                        sphereMaterial.thenAccept(new Consumer<Material>() {
                            @Override
                            public void accept(Material material) {
                                //球的大小和颜色
                                ModelRenderable sphereRenderable = ShapeFactory.makeSphere(0.01f, Vector3.zero(), material);
                                //创建节点，添加到锚点上
                                Node sphereNode = new Node();
                                sphereNode.setParent(startNode);
                                //球在世界坐标中的位置就是锚点的位置，即在锚点上
                                sphereNode.setLocalPosition(Vector3.zero());
                                sphereNode.setRenderable(sphereRenderable);
                                // Added when the material callback runs, which happens
                                // asynchronously after this method returns.
                                sphereNodeArray.add(sphereNode);
                            }
                        });
                    }
                }
            }
        });
    }


    /**
     * 创建节点，添加到锚点上
     */
    private void drawLine(final Anchor start, final Anchor end, double distance) {

        // Below API 24 the distance is already stored but no segment, sphere or label is drawn.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return;
        }

        //创建节点
        final AnchorNode startNode = new AnchorNode(start);
        // Each segment gets its own pair of anchor nodes, even though consecutive segments share a
        // tap.
        startNodeArray.add(startNode);

        final AnchorNode endNode = new AnchorNode(end);
        endNodeArray.add(endNode);
        //确定节点之间的父子关系，这里场景是父
        startNode.setParent(arFragment.getArSceneView().getScene());
        endNode.setParent(arFragment.getArSceneView().getScene());

        // 创建材质
        CompletableFuture<Material> sphereMaterial = MaterialFactory.makeOpaqueWithColor(this, new Color(0, 158, 255));

        //用锚点测量点的原理是在该点创建一个节点，节点内一颗球形，主要球的大小和颜色可以自定义
        sphereMaterial.thenAccept(new Consumer<Material>() {
            @Override
            public void accept(Material material) {
                //球的大小和颜色
                ModelRenderable sphereRenderable = ShapeFactory.makeSphere(0.01f, Vector3.zero(), material);
                //创建节点，添加到锚点上
                Node sphereNode = new Node();
                // The end sphere hangs on endNode, the newer tap, so it marks the point just
                // added.
                sphereNode.setParent(endNode);
                //球在世界坐标中的位置就是锚点的位置，即在锚点上
                sphereNode.localToWorldPoint(Vector3.zero());
                sphereNode.setRenderable(sphereRenderable);
                sphereNodeArray.add(sphereNode);
            }
        });

        //计算起始点和终点的位置，startPos就是起始点，endPos就是终点
        Vector3 startPos = startNode.getWorldPosition();
        Vector3 endPos = endNode.getWorldPosition();
        //找到向量startPos到endPos的方向
        final Vector3 difference = Vector3.subtract(startPos, endPos);
        //计算这个差异的规格化缩放1，即计算两点间的单位向量
        final Vector3 directionFromTopToBottom = difference.normalized();
        //计算从一个朝向到另一个朝向的旋转四元数
        final Quaternion rotationFromAToB = Quaternion.lookRotation(directionFromTopToBottom, Vector3.up());

        // 创建材质
        CompletableFuture<Material> lineMaterial = MaterialFactory.makeOpaqueWithColor(this, new Color(0, 158, 255));

        // The anonymous callback carries this segment's distance through DistanceCallback.
        lineMaterial.thenAccept(new DistanceCallback(distance) {
            @Override
            public void accept(Material material) {
                // 创建节点(参数1：大小,参数2：位置,参数3：材质)
                ModelRenderable difLine = ShapeFactory.makeCube(new Vector3(.005f, .005f, difference.length()), Vector3.zero(), material);
                Node node = new Node();
                node.setParent(startNode);
                node.setRenderable(difLine);
                //设置节点在世界坐标中的位置,放在两点中点位置
                node.setWorldPosition(Vector3.add(startPos, endPos).scaled(.5f));
                //设置旋转
                node.setWorldRotation(rotationFromAToB);
                lineNodeArray.add(node);

                //创建指定布局
                ViewRenderable.builder().setView(ARActivity.this, R.layout.renderable_text).build().thenAccept(new DistanceLabelConsumer(this, node));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivFlash:
                FlashlightManager.getInstance().toggle();
                // The icon follows the static flashOn flag after the toggle.
                ivFlash.setImageResource(FlashlightManager.flashOn ? R.drawable.ic_flash_open : R.drawable.ic_flash_close);
                break;
            case R.id.ivDelete:
                dataArray.clear();
                // Walks the segments from last to first so each remove(i) takes the list's last
                // item; segment i's end sphere sits at i+1.
                for (int i = startNodeArray.size() - 1; i >= 0; i--) {
                    Node lineNode = lineNodeArray.remove(i);
                    startNodeArray.get(i).removeChild(lineNode);

                    Node sphereNode = sphereNodeArray.remove(i + 1);
                    endNodeArray.get(i).removeChild(sphereNode);

                    Node startNode = startNodeArray.get(i);
                    Node endNode = endNodeArray.get(i);
                    final SceneView arSceneView = arFragment.getArSceneView();
                    if (arSceneView != null) {
                        arSceneView.getScene().removeChild(startNode);
                        arSceneView.getScene().removeChild(endNode);
                    }
                }
                // startNode is not in the segment lists, so it is taken out of the scene
                // separately.
                if (startNode != null) {
                    final SceneView arSceneView = arFragment.getArSceneView();
                    if (arSceneView != null) {
                        arSceneView.getScene().removeChild(startNode);
                    }
                }
                // Start and end lists are only read inside the loop and are emptied here
                // afterwards.
                startNodeArray.clear();
                endNodeArray.clear();
                lineNodeArray.clear();
                sphereNodeArray.clear();
                break;
        }
    }

    /**
     * The material callback of drawLine that builds a segment's line; it carries the segment's
     * distance in metres on to the label that DistanceLabelConsumer writes.
     */
    public abstract static class DistanceCallback implements Consumer<Material> {
        public final double distance;

        protected DistanceCallback(double distance) {
            this.distance = distance;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        FlashlightManager.getInstance().turnOff();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resyncs the icon because onStop may have turned the flash off while the screen was away.
        ivFlash.setImageResource(FlashlightManager.flashOn ? R.drawable.ic_flash_open : R.drawable.ic_flash_close);
        // adControl is non-null here because isUserADControl returns true, so BaseActivity created
        // it.
        adControl.load(this, false);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen always switches the flash off.
        if (FlashlightManager.flashOn) {
            FlashlightManager.getInstance().turnOff();
        }
    }
}
