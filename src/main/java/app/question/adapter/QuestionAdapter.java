/*
 * Feeds an Android ExpandableListView from two parallel lists: group titles in groups, and in
 * children the entries shown under the group at the same index. Row views are inflated once and
 * reused, each carrying a holder in its tag so later binds skip the view lookups. Ids are simply
 * the positions, and every child can be selected.
 */
package app.question.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cbd.sjchizi.R;

import java.util.List;

public class QuestionAdapter extends BaseExpandableListAdapter {
    public List<String> groups;
    public List<List<String>> children;

    public static class GroupHolder {
        public TextView title;
        public ImageView arrow;
    }

    public static class ChildHolder {
        public TextView text;
    }

    /**
     * The context argument is not stored; inflation uses each parent view's context instead. The
     * lists are kept as given, not copied.
     */
    public QuestionAdapter(Context context, List<String> groups, List<List<String>> children) {
        this.groups = groups;
        this.children = children;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        View view = convertView;
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // holder attached; otherwise the holder saved in the tag is reused.
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_question_child, parent, false);
            holder = new ChildHolder();
            holder.text = view.findViewById(androidx.loader.R.id.text);
            view.setTag(holder);
        } else {
            holder = (ChildHolder) view.getTag();
        }
        holder.text.setText(children.get(groupPosition).get(childPosition));
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null outer list, or a null inner list for this group, both count as zero children
        // instead of throwing.
        return children == null
               ? 0
               : children.get(groupPosition) == null ? 0 : children.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        View view = convertView;
        if (view == null) {
            holder = new GroupHolder();
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_question_group, parent, false);
            holder.title = view.findViewById(androidx.loader.R.id.text);
            holder.arrow = view.findViewById(R.id.arrow);
            view.setTag(holder);
        } else {
            holder = (GroupHolder) view.getTag();
        }
        holder.title.setText(groups.get(groupPosition));
        // Marks the arrow selected while the group is expanded and unselected when it is
        // collapsed.
        holder.arrow.setSelected(isExpanded);
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
