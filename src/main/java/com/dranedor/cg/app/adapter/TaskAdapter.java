/*
 * Shows a list of task rows, each a map of strings, where only the "type" entry is read to decide
 * which controls a row shows. Type 0 rows show only the left text. Type 1 rows show a button with
 * the register background and white right-hand text. Rows are inflated from task_item into the
 * parent with attachToRoot false, so RecyclerView attaches them itself.
 */
package com.dranedor.cg.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranedor.cg.app.R;

import java.util.List;
import java.util.Map;

public class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.ViewHolder> {
    private Context context;
    private List<Map<String,String>> datas;

    public TaskAdapter(List<Map<String,String>> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    @Override
    public TaskAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.task_item, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(TaskAdapter.ViewHolder holder, int position) {
        // "type" must hold a decimal integer: a missing key yields null, and Integer.parseInt
        // throws NumberFormatException for null or non-numeric text.
        String t = datas.get(position).get("type");
        switch (Integer.parseInt(t)) {
            case 0:
                holder.task_btn.setVisibility(View.GONE);
                holder.task_txt_lift.setVisibility(View.VISIBLE);
                holder.task_txt_right.setVisibility(View.GONE);
                break;
            case 1:
                holder.task_btn.setVisibility(View.VISIBLE);
                holder.task_txt_lift.setVisibility(View.GONE);
                holder.task_btn.setBackground(context.getResources().getDrawable(R.drawable.bg_button_register));
                holder.task_txt_right.setTextColor(context.getResources().getColor(R.color.white));
                holder.task_txt_right.setVisibility(View.VISIBLE);
                holder.task_txt_right.setText("去完成");
                break;
            // Any other type changes no visibility, so the row keeps the state it was inflated or
            // last bound with.
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout task_btn;
        TextView task_title, task_txt_lift, task_txt_right;
        public ViewHolder(View view) {
            super(view);
            task_btn = view.findViewById(R.id.task_btn);
            task_title = view.findViewById(R.id.task_title);
            task_txt_lift = view.findViewById(R.id.task_txt_lift);
            task_txt_right = view.findViewById(R.id.task_txt_right);
        }
    }
}
