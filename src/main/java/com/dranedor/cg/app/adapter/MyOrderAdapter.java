/*
 * Binds a list of user orders into RecyclerView rows. Each row's status label, price text and up
 * to three action buttons are chosen from the pair of orderType and payStatus. Button taps go to
 * the ViewOnclick callback set through setOnclick. Taps on the row body, and lift events on the
 * nested goods list, open OrderInfoActivity with the order and its payStatus. Because holders are
 * recycled, onBindViewHolder resets a few shared view properties before branching, and it rebuilds
 * the nested goods adapter on every bind.
 */
package com.dranedor.cg.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.activity.OrderInfoActivity;
import com.dranedor.cg.app.bean.UserOrder;

import java.util.List;

/**
 * All rows use the single layout R.layout.my_order. The differences between order kinds are made
 * entirely by showing, hiding and relabelling views in onBindViewHolder.
 */
public class MyOrderAdapter extends RecyclerView.Adapter<MyOrderAdapter.ViewHolder> {

    /**
     * Held by reference and read directly by getItemCount and onBindViewHolder, so it must be
     * non-null before the RecyclerView asks for its size.
     */
    private List<UserOrder.ResultBean> datas;
    private Context context;
    /**
     * Stays null until setOnclick is called. The button listeners dereference it only when tapped,
     * so setOnclick must run before the user can press any row button.
     */
    private ViewOnclick onclick;

    public MyOrderAdapter(List<UserOrder.ResultBean> _list, Context context) {
        this.datas = _list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the root's layout parameters come from
        // the parent type, while RecyclerView itself attaches the view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_order, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    public void setDatas(List<UserOrder.ResultBean> _list) {
        this.datas = _list;
        // Replaces the list and rebinds every visible row. No item-level change is computed, so
        // rows are not animated.
        this.notifyDataSetChanged();
    }

    public void setOnclick(ViewOnclick onclick) {
        this.onclick = onclick;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Recycled holders keep whatever the previous bind left. These lines restore the hidden
        // button bar, the visible cost line, the hidden extra button and an enabled btn_right.
        // Other properties, such as label text, button backgrounds and text colours, keep their
        // last value until some branch sets them again.
        holder.showButton.setVisibility(View.GONE);
        holder.cost.setVisibility(View.VISIBLE);
        holder.btn_right_bei.setVisibility(View.GONE);
        holder.btn_right.setEnabled(true);
        // Clears any body listener left by an earlier row. Rows of orderType 1 and 2 set none, so
        // their body taps do nothing.
        holder.content.setOnClickListener(null);
        final UserOrder.ResultBean itemResultBean = datas.get(position);
        int orderType = itemResultBean.getOrderType();
        // Declared final because the anonymous click listeners below capture it, along with
        // itemResultBean.
        final int payStatus = itemResultBean.getPayStatus();
        // Four order types are handled: 0, 2, 1 and 3. Any other value gets only the resets above
        // plus the shop name and goods list set after the branches.
        if (orderType == 0) {
            holder.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, OrderInfoActivity.class);
                    // payStatus is sent as a string under "type", so payStatus 3 arrives as "3".
                    // The whole order goes under "orderinfo" as a Serializable.
                    intent.putExtra("type", payStatus + "");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("orderinfo", itemResultBean);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            // Shows the item count with the cash total and the points deduction joined by "+". The
            // next line shows freight and import duty in brackets.
            holder.numPrice.setText("共" + itemResultBean.getTotalNum() + "件商品    合计：¥" + itemResultBean.getTotalPrice() + "+" + itemResultBean.getDeductionIntegral() + "积分");
            holder.cost.setText("(含运费 ¥" + itemResultBean.getTotalFreight() + "    商品税费 ¥" + itemResultBean.getTotalImportDuty() + ")");
            // Unpaid orders show two buttons: cancel on the left and pay on the right.
            if (payStatus == 0) {
                holder.state.setText("未支付");
                holder.showButton.setVisibility(View.VISIBLE);
                holder.btn_left.setVisibility(View.VISIBLE);
                holder.btn_right.setVisibility(View.VISIBLE);
                holder.btn_left.setText("取消订单");
                holder.btn_right.setText("付款");
                holder.btn_left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes 0 as the second argument only for this unpaid cancel. The delete
                        // buttons for payStatus 2 and 4 pass 1.
                        onclick.deleteCommodityOrder(itemResultBean, 0);
                    }
                });
                holder.btn_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onclick.payOrder(itemResultBean);
                    }
                });
            } else if (payStatus == 1) {
                holder.state.setText("待发货");
                holder.showButton.setVisibility(View.VISIBLE);
                holder.btn_left.setVisibility(View.GONE);
                holder.btn_right.setVisibility(View.VISIBLE);
                if (orderType == 0) {
                    holder.btn_right.setText("退款");
                    holder.btn_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onclick.tuikuan(itemResultBean);
                        }
                    });
                } else {
                    holder.btn_right.setVisibility(View.GONE);
                }
            } else if (payStatus == 2) {
                holder.state.setText("交易关闭");
                holder.showButton.setVisibility(View.VISIBLE);
                holder.btn_left.setVisibility(View.GONE);
                holder.btn_right.setVisibility(View.VISIBLE);
                holder.btn_right.setText("删除");
                holder.btn_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onclick.deleteCommodityOrder(itemResultBean, 1);
                    }
                });
            } else if (payStatus == 3) {
                holder.state.setText("待收货");
                holder.showButton.setVisibility(View.VISIBLE);
                holder.btn_left.setVisibility(View.VISIBLE);
                holder.btn_right.setVisibility(View.VISIBLE);
                holder.btn_left.setText("查看物流");
                holder.btn_right.setText("确认收货");
                holder.btn_left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onclick.showLogistics(itemResultBean);
                    }
                });
                holder.btn_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onclick.confirmOrder(itemResultBean);
                    }
                });
            } else if (payStatus == 4) {
                holder.state.setText("已完成");
                holder.showButton.setVisibility(View.VISIBLE);
                holder.btn_left.setVisibility(View.VISIBLE);
                holder.btn_right.setVisibility(View.VISIBLE);
                holder.btn_left.setText("删除订单");
                holder.btn_right.setText("评价");
                // The background and colour set here for the evaluate button are not reset at the
                // top of the bind, so they stay on this holder when it is reused.
                holder.btn_right.setBackgroundResource(R.drawable.bai_shape);
                holder.btn_right.setTextColor(context.getResources().getColor(R.color.t_1));
                holder.btn_left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onclick.deleteCommodityOrder(itemResultBean, 1);
                    }
                });
                holder.btn_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the first commodity of the order is passed. getCommodity() must be
                        // non-empty when this button is tapped, or get(0) throws.
                        onclick.evaluateGood(itemResultBean.getCommodity().get(0));
                    }
                });
            } else if (payStatus == 5) {
                holder.showButton.setVisibility(View.VISIBLE);
                holder.state.setText("退款中");
                holder.btn_left.setVisibility(View.GONE);
                holder.btn_right.setVisibility(View.VISIBLE);
                holder.btn_right.setText("查看进度");
                holder.btn_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onclick.showProgress(itemResultBean);
                    }
                });
            } else if (payStatus == 6) {
                holder.state.setText("已退款");
            } else if (payStatus == 7) {
                holder.state.setText("已拒绝");
            } else if (payStatus == 8) {
                holder.state.setText("售后中");
            } else if (payStatus == 9) {
                holder.state.setText("售后成功");
            }

        } else if (orderType == 2) {
            // orderType 2 rows show no price line and hide the cost line. No body listener is set
            // for them.
            holder.numPrice.setText("");
            holder.cost.setVisibility(View.GONE);
            // payStatus 0 shows only the label. btn_right is disabled, and the bar stays hidden
            // from the reset.
            if (payStatus == 0) {
                holder.state.setText("未开奖");
                holder.btn_right.setEnabled(false);
            } else {
                // Any non-zero payStatus lands here. The label is set only for 1 and 4 just below,
                // and for 3 further down; other values set no label in this branch.
                if (payStatus == 1) {
                    holder.state.setText("已开奖");
                } else if (payStatus == 4) {
                    holder.state.setText("交易成功");
                }
                // Defaults for this branch: only the left button shows, labelled as the draw
                // result and wired to kaijiang.
                holder.btn_right.setEnabled(true);
                holder.showButton.setVisibility(View.VISIBLE);
                holder.btn_right.setVisibility(View.GONE);
                holder.btn_right_bei.setVisibility(View.GONE);
                holder.btn_left.setVisibility(View.VISIBLE);
                holder.btn_left.setText("开奖结果");
                holder.btn_left.setBackgroundResource(R.drawable.bai_shape);
                holder.btn_left.setTextColor(context.getResources().getColor(R.color.t_1));
                holder.btn_left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onclick.kaijiang(itemResultBean);
                    }
                });
                // payStatus 3 overrides the defaults just set. It hides the left button and shows
                // btn_right for logistics plus btn_right_bei for confirming receipt.
                if (payStatus == 3) {
                    holder.state.setText("已发货");
                    holder.btn_right.setVisibility(View.VISIBLE);
                    holder.btn_left.setVisibility(View.GONE);
                    holder.btn_right_bei.setVisibility(View.VISIBLE);
                    holder.btn_right.setBackgroundResource(R.drawable.bai_shape);
                    holder.btn_right.setTextColor(context.getResources().getColor(R.color.t_1));
                    holder.btn_right.setText("查看物流");
                    holder.btn_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onclick.showLogistics(itemResultBean);
                        }
                    });
                    holder.btn_right_bei.setVisibility(View.VISIBLE);
                    holder.btn_right_bei.setText("确认收货");
                    holder.btn_right_bei.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onclick.confirmOrder(itemResultBean);
                        }
                    });
                }
            }
        } else if (orderType == 1) {
            // orderType 1 follows the same layout as orderType 2 but has no draw-result button.
            // For payStatus 1 the bar is made visible while all three buttons stay GONE.
            holder.numPrice.setText("");
            holder.cost.setVisibility(View.GONE);
            if (payStatus == 0) {
                holder.state.setText("未支付");
                holder.btn_right.setEnabled(false);
            } else {
                if (payStatus == 1) {
                    holder.state.setText("已支付");
                } else if (payStatus == 4) {
                    holder.state.setText("已支付");
                }
                holder.btn_right.setEnabled(true);
                holder.showButton.setVisibility(View.VISIBLE);
                holder.btn_right.setVisibility(View.GONE);
                holder.btn_right_bei.setVisibility(View.GONE);
                holder.btn_left.setVisibility(View.GONE);
                holder.btn_left.setText("");
                holder.btn_left.setBackgroundResource(R.drawable.bai_shape);
                holder.btn_left.setTextColor(context.getResources().getColor(R.color.t_1));
                // Shipped orders get the same logistics and confirm-receipt pair as orderType 2.
                if (payStatus == 3) {
                    holder.state.setText("已发货");
                    holder.btn_right.setVisibility(View.VISIBLE);
                    holder.btn_left.setVisibility(View.GONE);
                    holder.btn_right_bei.setVisibility(View.VISIBLE);
                    holder.btn_right.setBackgroundResource(R.drawable.bai_shape);
                    holder.btn_right.setTextColor(context.getResources().getColor(R.color.t_1));
                    holder.btn_right.setText("查看物流");
                    holder.btn_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onclick.showLogistics(itemResultBean);
                        }
                    });
                    holder.btn_right_bei.setVisibility(View.VISIBLE);
                    holder.btn_right_bei.setText("确认收货");
                    holder.btn_right_bei.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onclick.confirmOrder(itemResultBean);
                        }
                    });
                } else if (payStatus == 4) {
                    holder.state.setText("已完成");
                    holder.showButton.setVisibility(View.VISIBLE);
                    holder.btn_left.setVisibility(View.VISIBLE);
                    holder.btn_right.setVisibility(View.VISIBLE);
                    holder.btn_left.setText("删除订单");
                    holder.btn_right.setText("评价");
                    holder.btn_right.setBackgroundResource(R.drawable.bai_shape);
                    holder.btn_right.setTextColor(context.getResources().getColor(R.color.t_1));
                    holder.btn_left.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onclick.deleteCommodityOrder(itemResultBean, 1);
                        }
                    });
                    holder.btn_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onclick.evaluateGood(itemResultBean.getCommodity().get(0));
                        }
                    });
                }
            }
        } else if (orderType == 3) {
            // orderType 3 rows build their price line after the status branch. It uses
            // getOrderPrice instead of the total plus points, and body taps open the detail screen
            // as for orderType 0.
            if (payStatus == 0) {
                holder.state.setText("未支付");
                holder.state.setText("未支付");
                holder.showButton.setVisibility(View.VISIBLE);
                holder.btn_left.setVisibility(View.GONE);
                holder.btn_right.setVisibility(View.VISIBLE);
                holder.btn_right.setText("付款");
                holder.btn_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onclick.payOrder(itemResultBean);
                    }
                });
            } else if (payStatus == 1) {
                holder.state.setText("已支付");
                holder.showButton.setVisibility(View.VISIBLE);
                holder.btn_left.setVisibility(View.GONE);
                holder.btn_right.setVisibility(View.GONE);
                if (orderType == 3) {
                    holder.btn_right.setText("退款");
                    holder.btn_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onclick.tuikuan(itemResultBean);
                        }
                    });
                } else {
                    holder.btn_right.setVisibility(View.GONE);
                }

            } else if (payStatus == 2) {
                holder.state.setText("支付中");
            }
            // Runs for every payStatus of orderType 3, including values no branch above matched.
            holder.numPrice.setText("共" + itemResultBean.getTotalNum() + "件商品    合计：¥" + itemResultBean.getOrderPrice());
            holder.cost.setText("(含运费 ¥" + itemResultBean.getTotalFreight() + "    商品税费 ¥" + itemResultBean.getTotalImportDuty() + ")");

            holder.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, OrderInfoActivity.class);
                    intent.putExtra("type", payStatus + "");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("orderinfo", itemResultBean);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        }
        // The steps from here on are shared by every order type.
        holder.shopName.setText(itemResultBean.getShopName());
        // Disabling nested scrolling keeps the inner goods list from scrolling on its own, so the
        // outer list handles the gestures.
        holder.recyclerView.setNestedScrollingEnabled(false);
        holder.recyclerView.setHasFixedSize(true);
        // A fresh layout manager and adapter are made on each bind, so the goods list always
        // reflects this order's getCommodity(). orderType is passed through to OrderGoodsAdapter.
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        OrderGoodsAdapter mAdapter = new OrderGoodsAdapter(itemResultBean.getCommodity(), context, orderType);
        holder.recyclerView.setAdapter(mAdapter);
        // Lets a tap on the goods list act like a tap on the row body.
        holder.recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Forwards only the finger-lift event, so one tap calls performClick once. For
                    // orderType 1 and 2 rows the body has no listener, so nothing opens.
                    holder.content.performClick();
                }
                // Returning false leaves the event unconsumed, so the inner list and its children
                // still receive it.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        // Has no null check, so datas must be set before the list is laid out.
        return datas.size();
    }

    /**
     * Caches the row's views. showButton is the bar holding btn_left, btn_right and btn_right_bei,
     * and content is the clickable row body.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView shopName, state, numPrice, cost, btn_left, btn_right, btn_right_bei;
        LinearLayout showButton, content;
        RecyclerView recyclerView;

        public ViewHolder(View view) {
            super(view);
            shopName = view.findViewById(R.id.shopName);
            state = view.findViewById(R.id.state);
            recyclerView = view.findViewById(R.id.recyclerView);
            numPrice = view.findViewById(R.id.numPrice);
            cost = view.findViewById(R.id.cost);
            showButton = view.findViewById(R.id.showButton);
            btn_left = view.findViewById(R.id.btn_left);
            btn_right = view.findViewById(R.id.btn_right);
            content = view.findViewById(R.id.content);
            btn_right_bei = view.findViewById(R.id.btn_right_bei);
        }
    }

    /**
     * The adapter only decides which method a button calls. Every method receives the bound order
     * except evaluateGood, which receives the order's first commodity.
     */
    public interface ViewOnclick {
        void evaluateGood(UserOrder.ResultBean.CommodityBean commodityBean);

        void showProgress(UserOrder.ResultBean itemResultBean);

        void tuikuan(UserOrder.ResultBean itemResultBean);

        /**
         * state is 0 when called from the unpaid cancel button and 1 when called from the delete
         * buttons of closed or completed orders.
         */
        void deleteCommodityOrder(UserOrder.ResultBean itemResultBean, int state);

        void confirmOrder(UserOrder.ResultBean itemResultBean);

        void showLogistics(UserOrder.ResultBean itemResultBean);

        void payOrder(UserOrder.ResultBean itemResultBean);

        void kaijiang(UserOrder.ResultBean itemResultBean);
    }
}
