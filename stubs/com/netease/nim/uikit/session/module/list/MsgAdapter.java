// Stand-in for the NetEase UI kit's MsgAdapter: a small working replacement with only the members this app calls.
package com.netease.nim.uikit.session.module.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.session.module.Container;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderFactory;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.lang.reflect.Constructor;
import java.util.List;

/** The chat list's adapter: one {@link MsgViewHolderBase} per row, of the class the factory picks. */
public class MsgAdapter extends BaseMultiItemFetchLoadAdapter<IMMessage, BaseViewHolder> {
    private final Container container;
    private final List<Class<? extends MsgViewHolderBase>> holderTypes;

    public MsgAdapter(RecyclerView recyclerView, List<IMMessage> data, Container container) {
        super(recyclerView, data);
        this.container = container;
        this.holderTypes = MsgViewHolderFactory.getAllViewHolders();
    }

    public Container getContainer() {
        return container;
    }

    @Override
    public int getItemViewType(int position) {
        Class<? extends MsgViewHolderBase> c = MsgViewHolderFactory.getViewHolderByType(getItem(position));
        int i = holderTypes.indexOf(c);
        if (i < 0) {
            holderTypes.add(c);
            i = holderTypes.size() - 1;
        }
        return i;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MsgViewHolderBase h = newHolder(holderTypes.get(viewType));
        return new Holder(h.createView(parent.getContext(), parent), h);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ((Holder) holder).msgHolder.bind(getItem(position), position);
    }

    private MsgViewHolderBase newHolder(Class<? extends MsgViewHolderBase> type) {
        try {
            Constructor<? extends MsgViewHolderBase> c = type.getDeclaredConstructor(BaseMultiItemFetchLoadAdapter.class);
            c.setAccessible(true);
            return c.newInstance(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + type.getName(), e);
        }
    }

    static class Holder extends BaseViewHolder {
        final MsgViewHolderBase msgHolder;

        Holder(View view, MsgViewHolderBase msgHolder) {
            super(view);
            this.msgHolder = msgHolder;
        }
    }
}
