/*
 * Lists the cached products as radio buttons, shows the chosen product's features, and starts
 * payment for it. The check listener turns a button id back into a list index, stores it in the
 * static selectedIndex and refreshes the feature text. The pay button reads that same index.
 */
package com.dravetix.rulernew.activity;

import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.cbd.sjchizi.R;
import com.dravetix.net.net.CacheUtils;
import com.dravetix.net.net.Linq;
import com.dravetix.net.net.common.vo.ProductVO;

import java.util.List;

import app.ui.handlers.ProductFeatureDescConverter;

/**
 * Buying VIP: the billing service's products, the chosen one's features, and payment.
 */
public class PayVipActivity extends BaseActivity {
    /** The chosen product's place in the list. */
    public static int selectedIndex;
    private List<ProductVO> products;
    private TextView featuresText;

    @Override
    public int layoutId() {
        return R.layout.activity_pay_vip;
    }

    @Override
    public void initView() {
        showBack();
        setTitle("");
        setCenterTitle("开通会员");
        featuresText = findViewById(R.id.tvFeatures);
        products = CacheUtils.getProducts();
        RadioGroup group = findViewById(R.id.rgProducts);
        for (int i = 0; i < products.size(); i++) {
            RadioButton button = new RadioButton(this);
            // Ids start at 1, so the third product gets id 3 and the listener maps it back to
            // index 2.
            button.setId(i + 1);
            button.setText(products.get(i).getName() + "  ￥" + products.get(i).getPrice());
            group.addView(button);
        }
        group.setOnCheckedChangeListener((radioGroup, checkedId) -> select(checkedId - 1));
        // Checking the first button fires the listener, so the first product's features show at
        // once and selectedIndex starts at 0.
        group.check(1);
        findViewById(R.id.btPay).setOnClickListener(v -> {
            // Only a false result from CacheUtils.pay is handled here, with a toast.
            if (!CacheUtils.pay(products.get(selectedIndex))) {
                Toast.makeText(this, "支付未完成，会员未开通", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void select(int index) {
        selectedIndex = index;
        ProductVO product = products.get(index);
        featuresText.setText(TextUtils.join("\n",
                Linq.select(product.getFeatures(), new ProductFeatureDescConverter(product))));
    }
}
