/*
 * Builds the live room's bottom controls and effect overlays entirely in code: a 220dp effects
 * area (gift banners and rising hearts) above a row of pill and icon buttons. The screen feeds it
 * received messages through addHeart, updateGiftList and showGiftAnimation. receivedGifts is
 * shared between those calls and the broadcaster's received-gift dialog. A viewer's gift runs
 * dialog → sendGift (server record) → sendGiftMessage (room message) → showGiftAnimation on
 * success. Which buttons exist is fixed at construction by isAudience and by whether the live has
 * a play address.
 */
package com.dranedor.cg.app.live.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.GiftAdapter;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.BaseResponse;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.DirectSeeding;
import com.dranedor.cg.app.bean.Gift;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.live.nim.activity.LiveRoomActivity;
import com.dranedor.cg.app.session.extension.GiftAttachment;
import com.dranedor.cg.app.session.extension.LikeAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The live room's bottom bar (added by LiveRoomActivity at the bottom of the screen). Buttons:
 * "说点什么..." opens the screen's input; share sends the live's play address through the system
 * share sheet (only when the live has one); for a viewer "礼物" picks and sends a gift (recorded
 * with ADD_DIRECT_SEEDING_USER_GIFT, then sent to the room as a GiftAttachment) and the heart sends
 * a like (LikeAttachment); for the broadcaster "礼物" lists the gifts received so far. Above the
 * buttons is a see-through layer for the floating hearts and the gift banners. The fragment showing
 * the video may add one button of its own ({@link #setStreamAction}).
 */
public class LiveBottomBar extends LinearLayout {

    /**
     * How long a gift banner stays before it starts its 400 ms fade.
     */
    private static final long GIFT_SHOW_MS = 3000;

    /**
     * Fixed at construction. It decides what the "礼物" button opens and whether the like button is
     * added at all.
     */
    private final boolean isAudience;
    private final String roomId;
    private final String liveId;
    /**
     * The live's details, used for the share address and the sharer's name. It may be null, in
     * which case no share button is added.
     */
    private final DirectSeeding.ResultBean directBean;

    /**
     * An 80dp-wide column on the right side of the effects area that holds the rising hearts.
     */
    private final FrameLayout heartLayer;
    /**
     * Stacks the gift banners at the bottom left; showGiftAnimation keeps at most two of them.
     */
    private final LinearLayout giftBanners;
    private final LinearLayout buttonRow;
    /**
     * Not final only by style; it is created once in the constructor, and setStreamAction changes
     * its text, listener and visibility.
     */
    private TextView streamAction;
    /**
     * Used to vary each heart's sideways drift and duration.
     */
    private final Random random = new Random();

    /** Gifts received in this room by id; the count is the total received. */
    private final Map<Integer, Gift.ResultBean.DataBean> receivedGifts = new LinkedHashMap<>();

    /**
     * roomId and liveId may be empty. Sending likes and gifts then stops early (likes still show a
     * local heart). directBean may be null, which leaves out the share button.
     */
    public LiveBottomBar(Context context, boolean isAudience, String roomId, String liveId,
                         DirectSeeding.ResultBean directBean) {
        super(context);
        this.isAudience = isAudience;
        this.roomId = roomId;
        this.liveId = liveId;
        this.directBean = directBean;
        setOrientation(VERTICAL);

        // effects layer: gift banners on the left, hearts rising on the right
        FrameLayout effects = new FrameLayout(context);
        giftBanners = new LinearLayout(context);
        giftBanners.setOrientation(VERTICAL);
        FrameLayout.LayoutParams bannerParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.LEFT);
        // dp(8) is 8dp in pixels: 16 px at density 2 (fractions are cut off).
        bannerParams.leftMargin = dp(8);
        effects.addView(giftBanners, bannerParams);
        heartLayer = new FrameLayout(context);
        // The heart column spans the full 220dp height of the effects area, which the hearts'
        // 200dp rise fits inside.
        effects.addView(heartLayer, new FrameLayout.LayoutParams(dp(80), ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.RIGHT));
        // The effects area takes a fixed 220dp above the buttons.
        addView(effects, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(220)));

        buttonRow = new LinearLayout(context);
        buttonRow.setOrientation(HORIZONTAL);
        buttonRow.setGravity(Gravity.CENTER_VERTICAL);
        buttonRow.setPadding(dp(8), dp(8), dp(8), dp(8));
        addView(buttonRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView input = pill("说点什么...");
        input.setGravity(Gravity.CENTER_VERTICAL);
        input.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input belongs to LiveRoomActivity. Inside any other context, the tap does
                // nothing.
                if (getContext() instanceof LiveRoomActivity) {
                    ((LiveRoomActivity) getContext()).showInputPanel();
                }
            }
        });
        // A width of 0 with weight 1 makes the input take all the width the other buttons leave.
        LayoutParams inputParams = new LayoutParams(0, dp(36), 1);
        buttonRow.addView(input, inputParams);

        // This slot is hidden until the video fragment calls setStreamAction. It is added right
        // after the input, so it comes before the other buttons.
        streamAction = pill("");
        streamAction.setVisibility(GONE);
        buttonRow.addView(streamAction, buttonParams());

        // The share button is added only when the live has a play address at construction time.
        // share() relies on this to read directBean without a null check.
        if (!TextUtils.isEmpty(shareUrl())) {
            ImageView share = iconButton(R.drawable.ic_menu_share);
            share.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    share();
                }
            });
            buttonRow.addView(share, iconParams());
        }

        TextView gift = pill("礼物");
        gift.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A viewer sends gifts; the broadcaster sees what has been received.
                if (LiveBottomBar.this.isAudience) {
                    showSendGiftDialog();
                } else {
                    showReceivedGiftDialog();
                }
            }
        });
        buttonRow.addView(gift, buttonParams());

        // Only viewers get the like button.
        if (isAudience) {
            ImageView like = iconButton(R.mipmap.img_like_s);
            like.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendLike();
                }
            });
            buttonRow.addView(like, iconParams());
        }
    }

    // ------------------------------------------------------------------ used by the screen

    /** A heart rises from the bottom right and fades out. */
    public void addHeart() {
        // A new view is made per heart and removed at the end of its animation, so hearts do not
        // pile up in the layer.
        final ImageView heart = new ImageView(getContext());
        heart.setImageResource(R.mipmap.img_like_s);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dp(32), dp(32),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        heartLayer.addView(heart, params);
        // The heart rises 200dp while growing from half to full size and fading to transparent.
        // Its sideways drift is (r − 0.5) × 50dp, with r in [0, 1), so it lands between −25dp and
        // +25dp. The duration is 1800–2399 ms.
        float rise = dp(200);
        heart.setScaleX(0.5f);
        heart.setScaleY(0.5f);
        heart.animate()
                .translationY(-rise)
                .translationX((random.nextFloat() - 0.5f) * dp(50))
                .scaleX(1f).scaleY(1f)
                .alpha(0f)
                .setDuration(1800 + random.nextInt(600))
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Removing the heart here keeps the layer from filling with finished,
                        // invisible hearts.
                        heartLayer.removeView(heart);
                    }
                })
                .start();
    }

    /**
     * Takes the details (picture, price) of a gift that has just arrived; the following
     * {@link #showGiftAnimation} shows it and adds its count to the received gifts.
     */
    public void updateGiftList(Gift.ResultBean.DataBean data) {
        // Only the first arrival of each gift id is stored, so a later message for the same id
        // keeps the first copy.
        if (data == null || receivedGifts.containsKey(data.getId())) {
            return;
        }
        // A copy starting at count 0; showGiftAnimation then adds the count of each gift message.
        // The source object's count does not leak into the received total.
        Gift.ResultBean.DataBean copy = new Gift.ResultBean.DataBean();
        copy.setId(data.getId());
        copy.setPathUrl(data.getPathUrl());
        copy.setPrice(data.getPrice());
        copy.setCount(0);
        receivedGifts.put(data.getId(), copy);
    }

    /** A banner "nick 送出 [gift] x count" slides in for a few seconds. */
    public void showGiftAnimation(ChatRoomMessage message) {
        if (message == null || !(message.getAttachment() instanceof GiftAttachment)) {
            return;
        }
        GiftAttachment gift = (GiftAttachment) message.getAttachment();
        // A count below 1 is shown and counted as 1. After updateGiftList for id 5, a message of 3
        // and then one of 0 leave the total for id 5 at 4.
        int count = Math.max(1, gift.getCount());
        // A gift whose details never arrived through updateGiftList is still shown, but without
        // its picture and without being counted.
        Gift.ResultBean.DataBean data = receivedGifts.get(gift.getId());
        if (data != null) {
            data.setCount(data.getCount() + count);
        }
        final LinearLayout banner = new LinearLayout(getContext());
        banner.setOrientation(HORIZONTAL);
        banner.setGravity(Gravity.CENTER_VERTICAL);
        banner.setPadding(dp(10), dp(4), dp(10), dp(4));
        // A radius of 18dp rounds the banner's ends.
        banner.setBackground(round(Color.parseColor("#80000000"), dp(18)));
        TextView who = new TextView(getContext());
        who.setTextColor(Color.WHITE);
        who.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        who.setText(senderName(message) + " 送出");
        banner.addView(who);
        ImageView image = new ImageView(getContext());
        banner.addView(image, new LayoutParams(dp(32), dp(32)));
        if (data != null && !TextUtils.isEmpty(data.getPathUrl())) {
            Glide.with(getContext()).load(data.getPathUrl()).into(image);
        } else {
            image.setVisibility(GONE);
        }
        TextView times = new TextView(getContext());
        times.setTextColor(Color.parseColor("#FFD54F"));
        times.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        times.setText(" x" + count);
        banner.addView(times);

        // If two banners are already shown, the oldest is removed first, so at most two show at
        // once.
        if (giftBanners.getChildCount() >= 2) {
            giftBanners.removeViewAt(0);
        }
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(6);
        giftBanners.addView(banner, params);
        // The banner starts 240dp to the left, off its place, and slides in over 300 ms.
        // setListener(null) clears any listener left on the view's animator.
        banner.setTranslationX(-dp(240));
        banner.animate().translationX(0).setDuration(300).setListener(null).start();
        // After GIFT_SHOW_MS the banner fades for 400 ms and is then removed. A banner already
        // pushed out by a newer one is simply not in the layout any more at that point.
        banner.postDelayed(new Runnable() {
            @Override
            public void run() {
                banner.animate().alpha(0f).setDuration(400).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        giftBanners.removeView(banner);
                    }
                }).start();
            }
        }, GIFT_SHOW_MS);
    }

    // ------------------------------------------------------------------ used by the video fragment

    /** Shows one extra button before the others (e.g. the viewer's "重连"); a null listener hides it. */
    public void setStreamAction(String label, OnClickListener listener) {
        streamAction.setText(label);
        streamAction.setOnClickListener(listener);
        // The label is set even when the button is hidden, so the next call with a listener must
        // pass its own label.
        streamAction.setVisibility(listener == null ? GONE : VISIBLE);
    }

    // ------------------------------------------------------------------ like, share, gifts

    private void sendLike() {
        // The heart shows locally first, even with no room to send to.
        addHeart();
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        // No callback is set, so a like that fails to send gives no feedback.
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(roomId, new LikeAttachment());
        NIMClient.getService(ChatRoomService.class).sendMessage(message, false);
    }

    private String shareUrl() {
        if (directBean == null) {
            return null;
        }
        // Prefers the HTTP play address and falls back to the RTMP one. It returns null when there
        // is no live, and the RTMP value may itself be empty.
        return !TextUtils.isEmpty(directBean.getHttpPullUrl()) ? directBean.getHttpPullUrl() : directBean.getRtmpPullUrl();
    }

    private void share() {
        String who = null;
        // The sharer's name is the streamer's nickname, otherwise the shop name, otherwise
        // nothing. The text reads "nick正在直播，快来看看：" followed by the address.
        if (directBean.getUser() != null) {
            who = directBean.getUser().getNickName();
        }
        if (TextUtils.isEmpty(who)) {
            who = directBean.getShopName();
        }
        String text = (TextUtils.isEmpty(who) ? "" : who) + "正在直播，快来看看：" + shareUrl();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        getContext().startActivity(Intent.createChooser(intent, "分享直播"));
    }

    private void showReceivedGiftDialog() {
        // A snapshot of the received gifts, in first-arrival order (LinkedHashMap keeps insertion
        // order). Gifts announced but never counted appear with count 0.
        List<Gift.ResultBean.DataBean> list = new ArrayList<>(receivedGifts.values());
        if (list.isEmpty()) {
            toast("还没有收到礼物");
            return;
        }
        Dialog dialog = bottomDialog();
        LinearLayout root = dialogRoot("收到的礼物");
        GridView grid = giftGrid(new GiftAdapter(list, getContext()));
        root.addView(grid, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(root);
        dialog.show();
    }

    private void showSendGiftDialog() {
        // The gift catalogue is read from the activity's data keeper under "gift". Only the data
        // of the first result is offered.
        Gift gifts = getContext() instanceof BaseActivity
                ? (Gift) ((BaseActivity) getContext()).getDataKeeper().get("gift") : null;
        if (gifts == null || gifts.getResult() == null || gifts.getResult().isEmpty()
                || gifts.getResult().get(0).getData() == null || gifts.getResult().get(0).getData().isEmpty()) {
            toast("暂无礼物");
            return;
        }
        // copies, so the picked counts stay in this dialog
        final List<Gift.ResultBean.DataBean> list = new ArrayList<>();
        // Only id, picture and price are copied into each entry.
        for (Gift.ResultBean.DataBean d : gifts.getResult().get(0).getData()) {
            Gift.ResultBean.DataBean copy = new Gift.ResultBean.DataBean();
            copy.setId(d.getId());
            copy.setPathUrl(d.getPathUrl());
            copy.setPrice(d.getPrice());
            list.add(copy);
        }
        final Dialog dialog = bottomDialog();
        LinearLayout root = dialogRoot("送礼物");
        final GiftAdapter adapter = new GiftAdapter(list, getContext());
        GridView grid = giftGrid(adapter);
        // a tap picks a gift, each further tap on it adds one
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a gift raises its count by one and resets every other gift to 0, so only
                // one gift is ever picked. Three taps on gift 2 give it 3; a tap on gift 0 then
                // gives gift 0 a count of 1 and gift 2 a count of 0.
                for (int i = 0; i < list.size(); i++) {
                    Gift.ResultBean.DataBean d = list.get(i);
                    d.setCount(i == position ? d.getCount() + 1 : 0);
                }
                adapter.notifyDataSetChanged();
            }
        });
        root.addView(grid, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView send = pill("赠送");
        // The send button uses the app's primary color instead of the translucent pill color.
        send.setBackground(round(getResources().getColor(R.color.colorPrimary), dp(18)));
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the first gift with a count above 0; the tap handler leaves at most one
                // such gift. The dialog closes before the request starts.
                for (Gift.ResultBean.DataBean d : list) {
                    if (d.getCount() > 0) {
                        dialog.dismiss();
                        sendGift(d);
                        return;
                    }
                }
                toast("请选择礼物");
            }
        });
        LayoutParams sendParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(36));
        sendParams.gravity = Gravity.RIGHT;
        sendParams.setMargins(dp(12), dp(8), dp(12), dp(12));
        root.addView(send, sendParams);
        dialog.setContentView(root);
        dialog.show();
    }

    /** Records the gift with the server, then sends it to the room and shows it here too. */
    private void sendGift(final Gift.ResultBean.DataBean gift) {
        // A gift needs a BaseActivity (for its data keeper and request sign) and both a room id
        // and a live id. Without them, nothing is sent.
        if (!(getContext() instanceof BaseActivity) || TextUtils.isEmpty(roomId) || TextUtils.isEmpty(liveId)) {
            toast("赠送失败");
            return;
        }
        BaseActivity activity = (BaseActivity) getContext();
        // The sender is the first result of the logged-in "user" entry. Without it, the user is
        // asked to log in.
        User user = (User) activity.getDataKeeper().get("user");
        if (user == null || user.getResult() == null || user.getResult().isEmpty()) {
            toast("请先登录");
            return;
        }
        // The gift is recorded with the server first. Only a response code of "0" goes on to send
        // the room message; any other code shows the server's message.
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.ADD_DIRECT_SEEDING_USER_GIFT)
                .setQueue(true)
                .setSign(activity.getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId", user.getResult().get(0).getId())
                .addEntityParameter("dsId", Integer.valueOf(liveId))
                .addEntityParameter("giftId", gift.getId())
                .addEntityParameter("count", gift.getCount())
                .transitionToRequest()
                .builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        if ("0".equals(response.getCode())) {
                            sendGiftMessage(gift);
                        } else {
                            toast(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        toast("赠送失败");
                    }
                })
                .requestRxNoHttp();
    }

    private void sendGiftMessage(Gift.ResultBean.DataBean gift) {
        // The room message carries the gift's id, picked count and picture, which the other
        // members' screens use for their banners.
        final ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(roomId,
                new GiftAttachment(gift.getId(), gift.getCount(), gift.getPathUrl(), null));
        // Registered before sending, so showGiftAnimation finds the picture and counts the
        // sender's own gift in receivedGifts.
        updateGiftList(gift);
        NIMClient.getService(ChatRoomService.class).sendMessage(message, false)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        // The sender's own banner shows only once the room message is sent.
                        showGiftAnimation(message);
                    }

                    @Override
                    public void onFailed(int code) {
                        // A muted member gets "你已被禁言"; any other failure shows its code.
                        toast(code == ResponseCode.RES_MUTED ? "你已被禁言" : "礼物消息发送失败:" + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        toast("礼物消息发送失败");
                    }
                });
    }

    // ------------------------------------------------------------------ views

    private static String senderName(ChatRoomMessage m) {
        ChatRoomMessageExtension ext = m.getChatRoomMessageExtension();
        if (ext != null && !TextUtils.isEmpty(ext.getSenderNick())) {
            return ext.getSenderNick();
        }
        // Unlike the list panel, this has no "我" case: the sender's own banner falls back to the
        // account id when there is no nickname.
        return TextUtils.isEmpty(m.getFromNick()) ? m.getFromAccount() : m.getFromNick();
    }

    private Dialog bottomDialog() {
        Dialog dialog = new Dialog(getContext());
        // The dialog has no title and a transparent window, sits at the bottom of the screen, and
        // closes on a tap outside it.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
        }
        return dialog;
    }

    private LinearLayout dialogRoot(String title) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // The minimum width is the screen width, so the dialog's content spans the whole bottom of
        // the screen.
        root.setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setTextColor(getResources().getColor(R.color.t_1));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setPadding(dp(12), dp(12), dp(12), dp(8));
        root.addView(titleView);
        return root;
    }

    private GridView giftGrid(GiftAdapter adapter) {
        GridView grid = new GridView(getContext());
        // Gifts are laid out four to a row.
        grid.setNumColumns(4);
        grid.setVerticalSpacing(dp(8));
        grid.setPadding(dp(8), 0, dp(8), dp(8));
        grid.setAdapter(adapter);
        return grid;
    }

    private TextView pill(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(14), 0, dp(14), 0);
        // A radius of 18dp on the 36dp button height gives the pills fully rounded ends.
        view.setBackground(round(Color.parseColor("#66000000"), dp(18)));
        return view;
    }

    private ImageView iconButton(int resId) {
        ImageView view = new ImageView(getContext());
        view.setImageResource(resId);
        view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        view.setPadding(dp(7), dp(7), dp(7), dp(7));
        view.setBackground(round(Color.parseColor("#66000000"), dp(18)));
        return view;
    }

    private LayoutParams buttonParams() {
        // Each button after the input is 36dp high with 8dp of space on its left.
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(36));
        params.leftMargin = dp(8);
        return params;
    }

    private LayoutParams iconParams() {
        LayoutParams params = new LayoutParams(dp(36), dp(36));
        params.leftMargin = dp(8);
        return params;
    }

    /**
     * A solid color with rounded corners, used for the pills, the icon buttons, the banners and
     * the send button.
     */
    private static GradientDrawable round(int color, float radius) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadius(radius);
        return d;
    }

    private int dp(float value) {
        // Converts dp to pixels for this screen's density, cutting off any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void toast(String text) {
        // The application context is used, so a toast still shows while the dialog or the screen
        // is closing.
        ToastUtil.showToast(getContext().getApplicationContext(), text);
    }
}
