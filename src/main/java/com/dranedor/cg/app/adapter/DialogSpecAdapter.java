/*
 * Builds a spec picker where each row shows a spec name and a group of radio buttons, one per
 * child option. The choice for each spec is recorded in a map keyed by the option's parentId.
 * Every bind clears the group, recreates the buttons and clicks the stored choice, or else the
 * first option, so the same listener that maintains the map also runs. getCheck hands callers that
 * live map.
 */
package com.dranedor.cg.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.bean.SpecAddBean;
import com.dranedor.cg.app.view.RadioGroupEx;
import com.dranedor.cg.app.widget.IRadioButton;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DialogSpecAdapter  extends RecyclerView.Adapter<DialogSpecAdapter.ViewHolder>{
    private List<SpecAddBean.ResultBean> datas;
    private Context context;
    /**
     * Holds one entry per parentId string. It outlives view recycling, which is what lets a
     * re-bound row restore its choice.
     */
    private HashMap<String,SpecAddBean.ResultBean.ChildsBean> map=new HashMap<>();

    public DialogSpecAdapter(List<SpecAddBean.ResultBean> list, Context context) {
        datas = list;
        this.context = context;
    }

    @Override
    public DialogSpecAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // create a new view
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dialog_spec_item, null, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(DialogSpecAdapter.ViewHolder holder, final int position) {
        holder.spec_name.setText(datas.get(position).getName());
        // A recycled holder still carries the previous row's buttons, so they are removed before
        // rebuilding. Without this the group would grow on every bind.
        holder.spec_group.removeAllViews();
        for (int i = 0; i < datas.get(position).getChilds().size(); i++) {
            final SpecAddBean.ResultBean.ChildsBean childsBean = datas.get(position).getChilds().get(i);

            final IRadioButton rb = new IRadioButton(context);
            rb.setButtonDrawable(null);//将默认图标去掉
            rb.setBackgroundResource(R.drawable.radiobutton_background);
            rb.setTextColor(context.getResources().getColor(R.color.radiobutton_textcolor));
            rb.setText(childsBean.getName());
            RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels: 20 on the right and 20 at the bottom, none on the left or
            // top.
            lp.setMargins(0, 0, 20, 20);
            rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked)//判断状态
                    {
                        rb.setTextColor(context.getResources().getColor(R.color.t_8));
                        // Selections are keyed by parentId as a string, so each group holds at
                        // most one entry. An uncheck removes that key unless the group's new
                        // choice, checked just before this one is unchecked, already holds it.
                        map.put(childsBean.getParentId()+"",childsBean);
                    }else{
                        rb.setTextColor(context.getResources().getColor(R.color.t_9));
                        if (map.get(childsBean.getParentId()+"") == childsBean) map.remove(childsBean.getParentId()+"");
                    }
                }
            });

            // Adding the button before the click below places it in spec_group by the time it gets
            // checked.
            holder.spec_group.addView(rb, lp);
            SpecAddBean.ResultBean.ChildsBean chosen = map.get(childsBean.getParentId()+"");
            // chosen is compared by identity, so it matches only the same ChildsBean object from
            // datas. Example: with nothing stored for this spec, chosen is null, contains finds no
            // match, and the button at i 0 is clicked.
            if (chosen == childsBean || (i==0 && !datas.get(position).getChilds().contains(chosen))){
                // Clicking the group's stored choice, or else the first button, checks it. Its
                // listener then fires, so the map gets an entry for this group even if the user picks nothing.
                rb.performClick();
            }
        }
    }

    /**
     * Returns the adapter's own map, not a copy, so callers see later selections and any change
     * they make affects it.
     */
    public Map<String,SpecAddBean.ResultBean.ChildsBean> getCheck(){
        return map;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView spec_name;
        RadioGroupEx spec_group;

        public ViewHolder(View view) {
            super(view);
            spec_name = (TextView) view.findViewById(R.id.spec_name);
            spec_group = (RadioGroupEx) view.findViewById(R.id.spec_group);
        }
    }
}
