/*
 * Runs a two-page feed screen whose pages are NQFragment instances, with a post button and an
 * inline comment bar. The title tabs and the ViewPager are kept in step by the title click
 * handlers and by onPageSelected. Tapping fabiao opens a capture-or-album menu, but only once
 * runtime permissions are held. The chosen media returns through onActivityResult under codes 1
 * and 2, and images are compressed with Luban before being forwarded to SendAlbumTwoActivity under
 * code 3, after which the current page reloads. Fragments open the comment bar through
 * showCommentView, and sendComment posts the text and updates the target item.
 */
package com.dranedor.cg.app.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.lqr.imagepicker.bean.ImageItem;
import com.lqr.imagepicker.config.PictureMimeType;
import com.lqr.imagepicker.ui.ImageGridActivity;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.CommonFragmentPagerAdapter;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.BaseFragment;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.Association;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.circle.bean.CommentItem;
import com.dranedor.cg.app.circle.bean.CommentRespBean;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.http.RxRequestJsonObjectEntity;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.dialog.BottomListDialog;
import com.dranedor.cg.app.fragment.NQFragment;
import com.dranedor.cg.app.util.BaseUtil;
import com.dranedor.cg.app.view.MainTitle;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class NQActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, EasyPermissions.PermissionCallbacks {


    @Bind(R.id.shop_myvp)
    ViewPager myvp;
    @Bind(R.id.shop_mytitle)
    MainTitle mytitle;

    @Bind(R.id.fabiao)
    ImageView fabiao;
    @Bind(R.id.ll_comment)
    LinearLayout ll_comment;

    @Bind(R.id.et_comment)
    EditText et_comment;


    /**
     * Holds the pages in ViewPager order, so myvp.getCurrentItem() indexes straight into this
     * list. It is filled in initFragment.
     */
    private List<BaseFragment> list;
    /**
     * Holds the first result entry of the stored User and is set in initData. Its id is sent as
     * userId with every comment.
     */
    User.ResultBean user;

    /**
     * Created on the first showBottomDialog call and reused after that, so its two menu entries
     * are added only once.
     */
    private BottomListDialog bottomListDialog;


    @Override
    protected int getContentView() {
        return R.layout.activity_nq;
    }

    @Override
    protected void initWidget() {
        initFragment();
        initTitle();

        // Returning false leaves every touch unconsumed, so the bar's children still receive
        // events. The toast only appears for ACTION_OUTSIDE events.
        ll_comment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    ToastUtil.showToast(NQActivity.this, "MotionEvent.ACTION_OUTSIDE");
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        // Reads the User kept under the key "user" and keeps result index 0. sendComment depends
        // on this field being set.
        User user1 = (User) getDataKeeper().get("user");
        user = user1.getResult().get(0);
    }

    @Override
    @OnClick({R.id.tv_send, R.id.fabiao})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fabiao:
                // bPermission is refreshed in onResume and onRequestPermissionsResult. While it is
                // false, the tap shows a toast and the settings dialog instead of the menu.
                if (!bPermission) {
                    ToastUtil.showToast(getApplicationContext(), "请先允许app所需要的权限");
                    AskForPermission();
                } else
                    showBottomDialog();
                break;

            case R.id.tv_send: {
                sendComment();
            }
            break;
        }
    }


    private void showBottomDialog() {
        if (bottomListDialog == null) {
            // The camera entry uses request code 1 and the album entry uses request code 2, and
            // onActivityResult handles both codes.
            bottomListDialog = new BottomListDialog(mContext, 1);
            bottomListDialog.addMenu("拍摄", 20, R.color.t_1, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bottomListDialog.dismiss();
                    Intent intent = new Intent(mContext, TakePhotoActivity.class);
                    startActivityForResult(intent, 1);
                }
            });
            bottomListDialog.addMenu("相册", 20, R.color.t_1, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bottomListDialog.dismiss();
                    Intent intent1 = new Intent(mContext, ImageGridActivity.class);
                    intent1.putExtra("imageType", 0);
                    startActivityForResult(intent1, 2);
                }
            });
        }
        bottomListDialog.show();
    }



    /**
     * 初始化ViewPager
     */

    @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
    public void initFragment() {

        // Two pages, indexes 0 and 1, match the left and right title tabs. An offscreen limit of 1
        // keeps both pages alive, because there are only two.
        list = new ArrayList<>();
        list.add(NQFragment.newInstance("1"));
        list.add(NQFragment.newInstance("2"));
        myvp.setAdapter(new CommonFragmentPagerAdapter(getSupportFragmentManager(), list));
        myvp.setOffscreenPageLimit(1);
        // Passing false jumps without animation. The page listener is added after this call, so
        // this first selection does not reach onPageSelected.
        myvp.setCurrentItem(0, false);
        myvp.addOnPageChangeListener(this);
    }

    /**
     * 初始化title
     */

    public void initTitle() {
        mytitle.setShowType(true, false, true, false);
        mytitle.init(0, "关注", "推荐", 0);
        // Each tab click selects its index in both the title and the pager. onPageSelected repeats
        // selectMsg when the page changes by swipe.
        mytitle.setLiftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mytitle.selectMsg(0);
                myvp.setCurrentItem(0, false);
            }
        });
        mytitle.setRightOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mytitle.selectMsg(1);
                myvp.setCurrentItem(1, false);
            }
        });
        mytitle.setLiftImageOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A long press opens SendAlbumTwoActivity with imgsType -1 and no media extras. It uses
        // request code 3, so the current page reloads when that screen returns.
        fabiao.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View arg0) {
                Intent intent = new Intent(mContext, SendAlbumTwoActivity.class);
                intent.putExtra("imgsType", -1);
                startActivityForResult(intent, 3);
                return true;
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // Keeps the title tab in step with swipes. fabiao is shown only on page 0, so posting is
        // reachable only from the first page.
        mytitle.selectMsg(position);
        if (position == 0) fabiao.setVisibility(View.VISIBLE);
        else fabiao.setVisibility(View.GONE);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Request code shared by requestPermissions in checkPublishPermission and by the check in
     * onRequestPermissionsResult.
     */
    private final int WRITE_PERMISSION_REQ_CODE = 100;

    /**
     * Becomes true once all five permissions are granted, or at once on devices below API 23. It
     * gates the capture and album menu.
     */
    private boolean bPermission = false;

    /**
     * Makes sure the system prompt is shown at most once per activity instance. Later checks only
     * re-read the grant state.
     */
    private boolean bPermissionAsked = false;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == WRITE_PERMISSION_REQ_CODE) {
            // Any single denial returns early and leaves bPermission false, so the next onResume
            // checks again without asking a second time.
            for (int ret : grantResults) {
                if (ret != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            bPermission = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checks again on each resume until the permissions are held. Permissions granted on the
        // settings screen opened by AskForPermission therefore take effect when the user returns.
        if (!bPermission) {
            bPermission = checkPublishPermission();
        }
    }

    private boolean checkPublishPermission() {
        // Below Android M, permissions are granted at install, so the method returns true without
        // checking.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<String>();
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            // Only the missing permissions are requested, and only once. false means some are
            // missing; the outcome of a request arrives in onRequestPermissionsResult with code 100.
            if (permissions.size() != 0) {
                if (!bPermissionAsked) {
                    bPermissionAsked = true;
                    ActivityCompat.requestPermissions(this,
                            permissions.toArray(new String[0]),
                            WRITE_PERMISSION_REQ_CODE);
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Opens this app's system settings page, where denied permissions can be granted. The negative
     * button only closes the dialog.
     */
    private void AskForPermission() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("权限设置");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }
        });
        builder.create().show();
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        // Only successful results are handled. A cancelled screen leaves everything unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The result from TakePhotoActivity has the file under "path", and "take_photo"
                // tells a photo (the default, true) from a video.
                case 1:
                    String img_or_video = data.getStringExtra("path");
                    boolean isImg = data.getBooleanExtra("take_photo", true);
                    if (isImg) {  //照片
                        // Photos are compressed with Luban first, and the compressed path is sent
                        // on as a one-item list with imgsType 0. If compression fails, only a
                        // toast is shown and nothing is posted.
                        Luban.with(mContext).load(new File(img_or_video)).setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(File file) {
                                String newPath = file.getAbsolutePath();
                                ArrayList<String> mSelectPath = new ArrayList<>();
                                mSelectPath.add(newPath);
                                Intent intent = new Intent(mContext, SendAlbumTwoActivity.class);
                                intent.putExtra("imgsType", 0);
                                intent.putExtra("mSelectPath", mSelectPath);
                                startActivityForResult(intent, 3);
                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastUtil.showToast(getApplicationContext(), "图片压缩失败");
                            }
                        }).launch();
                    } else {//视频
                        // Videos skip compression and are passed on with imgsType 1, with the path
                        // sent as videoUrl.
                        Intent intent = new Intent(mContext, SendAlbumTwoActivity.class);
                        intent.putExtra("imgsType", 1);
                        intent.putExtra("videoUrl", img_or_video);
                        startActivityForResult(intent, 3);
                    }
                    break;
                // The result from ImageGridActivity carries the chosen items under
                // "extra_result_items". A null or empty selection does nothing.
                case 2:
                    if (data != null) {
                        boolean isOrigin = data.getBooleanExtra("isOrigin", false);//是否发送原图
                        final ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                        if (images != null && images.size() > 0) {
                            // A single item for which isPictureType returns 2 goes on with
                            // imgsType 1, as a video. Any other selection, including several
                            // items, goes through image compression.
                            if (images.size() == 1) {
                                ImageItem imageItem = images.get(0);
                                int type = PictureMimeType.isPictureType(imageItem.mimeType);
                                if (type == 2) {//发送视频
                                    Intent intent = new Intent(mContext, SendAlbumTwoActivity.class);
                                    intent.putExtra("imgsType", 1);
                                    intent.putExtra("videoUrl", imageItem.path);
                                    startActivityForResult(intent, 3);
                                    // This break leaves the whole switch, so the compression loop
                                    // below is skipped.
                                    break;
                                }
                            } //發送圖片壓縮
                            // Collects compressed paths as the asynchronous callbacks finish, in
                            // completion order. SendAlbumTwoActivity starts only when the count
                            // equals the selection size; for 3 images, the third onSuccess brings
                            // the count to 3 and launches it. If any image fails, the count never
                            // reaches the total and nothing is sent.
                            final ArrayList<String> mSelectPath = new ArrayList<>();
                            for (int i = 0; i < images.size(); i++) {
                                File f = new File(images.get(i).path);
                                Luban.with(mContext).load(f).setCompressListener(new OnCompressListener() {
                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onSuccess(File file) {
                                        String newPath = file.getAbsolutePath();
                                        mSelectPath.add(newPath);
                                        if (mSelectPath.size() == images.size()) {//压缩成功
                                            Intent intent = new Intent(mContext, SendAlbumTwoActivity.class);
                                            intent.putExtra("imgsType", 0);
                                            intent.putExtra("mSelectPath", mSelectPath);
                                            startActivityForResult(intent, 3);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        ToastUtil.showToast(getApplicationContext(), "图片压缩失败");
                                    }
                                }).launch();
                            }
                        }
                    }
                    break;

                case 3:
                    ((NQFragment) list.get(myvp.getCurrentItem())).reFreshList();
                    break;

                case 4:
                    // Code 4 brings an item id and a new reply count, both defaulting to 0. The
                    // current page applies them through updateReplyNum.
                    int associationId = data.getIntExtra("associationId", 0);
                    int replayNum = data.getIntExtra("replayNum", 0);
                    int curIndex = myvp.getCurrentItem();
                    NQFragment nQFragment = ((NQFragment) list.get(curIndex));
                    nQFragment.updateReplyNum(associationId, replayNum);
                    break;
            }
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each finger-down, a touch outside the visible comment bar hides both the keyboard and
        // the bar. super still delivers the event, so the tap also reaches the view underneath.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {

            if (ll_comment.getVisibility() == View.VISIBLE && isShouldHideKeyboard(ll_comment, ev)) {
                BaseUtil.hideSoftInput(et_comment.getContext(), et_comment);
                ll_comment.setVisibility(View.GONE);
            }

        }

        return super.dispatchTouchEvent(ev);
    }


    /**
     * Returns true when the raw screen point lies outside v's on-screen rectangle, and points on
     * an edge also count as outside because the checks are strict. For example, a bar at top 1500
     * with height 120 spans y 1500 to 1620, so a tap at y 1400 returns true. A null view returns
     * false.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationOnScreen(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getRawX() > left) || !(event.getRawX() < right)
                    || !(event.getRawY() > top) || !(event.getRawY() < bottom);
        }
        return false;
    }

    /**
     * The item the comment bar is aimed at, set by showCommentView. sendComment uses its id for a
     * top-level comment and updates it when the send succeeds.
     */
    private Association.ResultBean bean;

    /**
     * Non-null when the user is replying to an existing comment. In that case the reply goes to
     * that comment's association and author.
     */
    private CommentItem commentItem;

    /**
     * type is compared against View.VISIBLE, and any other value hides the bar. Both target fields
     * are overwritten on every call, including with the nulls passed after a successful send.
     */
    public void showCommentView(int type, Association.ResultBean bean, CommentItem commentItem) {
        this.bean = bean;
        this.commentItem = commentItem;
        if (type == View.VISIBLE) {
            BaseUtil.showSoftInput(et_comment.getContext(), et_comment);
            ll_comment.setVisibility(View.VISIBLE);
            et_comment.requestFocus();
        } else {
            ll_comment.setVisibility(View.GONE);
            BaseUtil.hideSoftInput(et_comment.getContext(), et_comment);
        }
    }




    public void sendComment() {
        String content = et_comment.getText().toString().trim();

        // trim() makes input that is only whitespace count as empty.
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(NQActivity.this, "评论内容不能为空...", Toast.LENGTH_SHORT).show();
            return;
        }

//        type（0：对文章的评论  1：对评论的评论）
        int type = 0;
        int associationId = 0;
        int replyUserId = 0;
        int replyEvaluateId = 0;
        // A reply (type 1) takes its association id from the comment and also sends replyUserId
        // and replyEvaluateId. A top-level comment (type 0) uses bean's id.
        if (commentItem != null) {
            associationId = commentItem.getAssociationId();
            type = 1;
            replyUserId = commentItem.getUserId();
            replyEvaluateId = commentItem.getId();
        } else {
            associationId = bean.getId();
            type = 0;
        }
        // Captured now because showCommentView can replace bean before the response arrives.
        final Association.ResultBean targetBean = bean;
        // sourceType is the current page index, 0 or 1.
        RxRequestJsonObjectEntity entity = RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.ADD_ASSOCIATION_EVALUATE).setQueue(true).setSign(this.getNohttpSign()).requestJsonObjectEntity()
                .addEntityParameter("userId", user.getId())
                .addEntityParameter("associationId", associationId)
                .addEntityParameter("type", type)
                .addEntityParameter("content", content).addEntityParameter("sourceType", myvp.getCurrentItem());
        if (type == 1) {
            entity.addEntityParameter("replyUserId", replyUserId).addEntityParameter("replyEvaluateId", replyEvaluateId);
        }
        entity.transitionToRequest().builder(CommentRespBean.class, new OnIsRequestListener<CommentRespBean>() {
            @Override
            public void onNext(CommentRespBean commentRespBean) {
                // A code of "0" means success. The result list replaces the item's comments, its
                // size becomes the comment count, then the page refreshes and the bar closes. Any
                // other code shows the server's message.
                if ("0".equals(commentRespBean.getCode())) {
                    et_comment.setText("");
                    targetBean.setEvaluate(commentRespBean.getResult());
                    targetBean.setEvaluateNum(commentRespBean.getResult().size());
                    ((NQFragment) list.get(myvp.getCurrentItem())).freshData();
                    showCommentView(View.GONE, null, null);
                } else {
                    ToastUtil.showToast(getApplicationContext(), commentRespBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable t) {
                ToastUtil.showToast(getApplicationContext(), "评论失败");
            }
        }).requestRxNoHttp();


    }
}
