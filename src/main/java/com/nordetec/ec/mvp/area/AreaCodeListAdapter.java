/*
 * Supplies rows for a list of area phone entries, showing each entry's name and code plus a letter
 * header wherever the uppercased first spelling differs from the row above. The row at position 0
 * always shows a fixed header text instead. updateListView swaps in a new bean list and refreshes
 * the list, and getList returns the current one. Rows are recycled through a ViewHolder stored as
 * the view tag.
 */
package com.nordetec.ec.mvp.area;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordetec.ec.R;
import com.nordetec.ec.dlsidebar.DLSideBar;
import com.nordetec.ec.model.AreaPhoneBean;

import java.util.ArrayList;

public class AreaCodeListAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<AreaPhoneBean> mBeans;
    private DLSideBar sbIndex;

    public AreaCodeListAdapter(Context context, ArrayList<AreaPhoneBean> beans) {
        this.mContext = context;
        this.mBeans = beans;
    }

    public void updateListView(ArrayList<AreaPhoneBean> list) {
        this.mBeans = list;
        notifyDataSetChanged();
    }

    public ArrayList<AreaPhoneBean> getList() {
        return mBeans;
    }

    @Override
    public int getCount() {
        // Throws NullPointerException if a null list was passed to the constructor or to
        // updateListView.
        return mBeans.size();

    }
    @Override
    public Object getItem(int position) {
        return mBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids do not follow entries when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();


            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_area_select, parent, false);
            sbIndex = convertView.findViewById(R.id.sb_index);

            // This inflation is the row view that getView returns; the holder caches its child
            // views so recycled rows skip findViewById.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_item_area, parent, false);
            holder.txtName = convertView.findViewById(R.id.txt_name);
            holder.txtTag = convertView.findViewById(R.id.txt_tag);
            holder.txtNum = convertView.findViewById(R.id.txt_num);
            holder.imgLine = convertView.findViewById(R.id.img_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Runs on every bind, so recycled views also carry their current position as their id.
        convertView.setId(position);
        holder.txtName.setText(mBeans.get(position).name);
        holder.txtNum.setText(mBeans.get(position).code);
        // fisrtSpell must be non-null for the current and previous rows; uppercasing makes "c" and
        // "C" fall under the same header.
        String curr = mBeans.get(position).fisrtSpell.toUpperCase();

        // The letter header is shown only where the first letter changes
        if (position == 0) {
            holder.txtTag.setVisibility(View.VISIBLE);
            holder.txtTag.setText("常用国家/地区");
            holder.imgLine.setVisibility(View.VISIBLE);
        } else {
            // For example, a previous "a" and a current "A" both become "A", so the header is
            // hidden; a previous "A" and a current "B" shows the header "B".
            String pre = mBeans.get(position - 1).fisrtSpell.toUpperCase();
            if (curr.equals(pre)) {
                holder.txtTag.setVisibility(View.GONE);
                // imgLine is made visible in every branch, so the divider appears on all rows.
                holder.imgLine.setVisibility(View.VISIBLE);
            } else {
                holder.txtTag.setVisibility(View.VISIBLE);
                holder.txtTag.setText(curr);
                holder.imgLine.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }

    private class ViewHolder {
        private TextView txtTag;
        private TextView txtName;
        private TextView txtNum;
        private ImageView imgLine;
    }
}
