/*
 * Shows a paged list of album posts, either the user's own when type is 0 or another user's when
 * type is 1, and lets the user comment, like, delete posts and comments, publish photos or video,
 * and change a background image. Posts live in beans: getList fills it page by page, the public
 * action methods post a request and edit the matching entry on success, and freshData pushes each
 * change to the CircleAdapter. Media picked in other screens comes back through onActivityResult
 * by request code. A chosen background image goes through getFileName, then upLoad on a worker
 * thread, then a mHandler message that saves it to the profile. The comment box state, the
 * keyboard height found by a layout listener and the measured item heights are shared fields that
 * together decide where the list scrolls while typing.
 */
package com.dranedor.cg.app.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.IOUtils;
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult;
import com.alibaba.sdk.android.oss.model.InitiateMultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.InitiateMultipartUploadResult;
import com.alibaba.sdk.android.oss.model.PartETag;
import com.alibaba.sdk.android.oss.model.UploadPartRequest;
import com.alibaba.sdk.android.oss.model.UploadPartResult;
import com.bumptech.glide.Glide;
import com.lqr.imagepicker.bean.ImageItem;
import com.lqr.imagepicker.ui.ImageGridActivity;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.BaseResponse;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.Association;
import com.dranedor.cg.app.bean.FileName;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.circle.CircleAdapter;
import com.dranedor.cg.app.circle.bean.CommentConfig;
import com.dranedor.cg.app.circle.bean.CommentItem;
import com.dranedor.cg.app.circle.bean.FavortItem;
import com.dranedor.cg.app.circle.widgets.CommentListView;
import com.dranedor.cg.app.circle.widgets.TitleBar;
import com.dranedor.cg.app.core.http.DialogGetListener;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.util.BaseUtil;
import com.dranedor.cg.app.util.WeakHandler;
import com.dranedor.cg.app.widget.dialog.QUMITipDialog;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.yanzhenjie.nohttp.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Binds the layout views through the generated binder and acts as the click and permission
 * callback target for this screen.
 */
@Deprecated
public class NewMyAlbumActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.text_title)
    TextView text_title;
    @Bind(R.id.title_right)
    TextView title_right;
    @Bind(R.id.bodyLayout)
    RelativeLayout bodyLayout;
    @Bind(R.id.recyclerView)
    SuperRecyclerView recyclerView;
    @Bind(R.id.editTextBodyLl)
    LinearLayout edittextbody;
    @Bind(R.id.circleEt)
    EditText editText;
    @Bind(R.id.sendIv)
    ImageView sendIv;
    @Bind(R.id.ll_title)
    FrameLayout ll_title;

    /**
     * View that showTitleDialog remembers, so that a newly uploaded background image can be shown
     * in it once the profile update succeeds.
     */
    ImageView iv_head_temp;
    private SwipeRefreshLayout.OnRefreshListener refreshListener;

    private CircleAdapter circleAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Last keyboard height seen by the layout listener. The listener skips work while the height
     * is unchanged, and getListviewOffset subtracts it.
     */
    private int currentKeyboardH;
    private int editTextBodyHeight;
    private int screenHeight;
    /**
     * Height of the post being commented on and, for a reply, the distance from the chosen comment
     * to that post's bottom. Both are filled by measureCircleItemHighAndCommentItemOffset.
     */
    private int selectCircleItemH;
    private int selectCommentItemOffset;
    private User.ResultBean currentBean;
    private User.ResultBean toBean;
    /**
     * 1 means another user's album, so getList sends friendUserId. Any other value is sent as
     * isMySelf, and 0 also selects the own-album title.
     */
    private int type;
    private AlertDialog.Builder builder;
    /**
     * Page sent to the list request. Page 1 replaces beans and ends the pull-to-refresh spinner;
     * any other page appends and ends the load-more spinner.
     */
    private Integer pageNum = 1;
    /**
     * Posts backing the adapter. Indexes here are the circlePosition values used by the comment
     * config, and list positions are these plus one.
     */
    private ArrayList<Association.ResultBean> beans = new ArrayList<>();

    /**
     * inflate content view
     */
    @Override
    protected int getContentView() {
        // Requires a cached "user" whose result list has at least one entry; the first entry is
        // the signed-in user whose id goes into every request.
        User user = (User) getDataKeeper().get("user");
        currentBean = user.getResult().get(0);
        return R.layout.activity_newmyalbum;
    }

    /**
     * initialization View
     */
    @Override
    protected void initWidget() {
        // A missing "type" extra defaults to 0, the own-album mode.
        type = mIntent.getIntExtra("type", 0);
        // May be absent in own-album mode. getList only reads it when type is 1, where its id
        // becomes friendUserId.
        toBean = (User.ResultBean) mIntent.getSerializableExtra("toBean");
        if (type == 0) {
            text_title.setText("我的相册");
        } else {
            text_title.setText("Ta的相册");
        }
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        initPermission();
        recyclerView.getMoreProgressView().getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        // While the comment box is open, a touch on the list closes it and consumes the event, so
        // that touch does not scroll or click.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (edittextbody.getVisibility() == View.VISIBLE) {
                    updateEditTextBodyVisible(View.GONE, null);
                    return true;
                }
                return false;
            }
        });
        refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts at page 1, which makes getList clear beans before
                // adding the new result.
                pageNum = 1;
                getList();
            }
        };
        recyclerView.setRefreshListener(refreshListener);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Image loads are paused while the list moves and resumed once it stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(mContext).resumeRequests();
                } else {
                    Glide.with(mContext).pauseRequests();
                }
            }

        });

        edittextbody = (LinearLayout) findViewById(R.id.editTextBodyLl);
        editText = (EditText) findViewById(R.id.circleEt);
        sendIv = (ImageView) findViewById(R.id.sendIv);
        sendIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Comment text is trimmed, so input made only of spaces counts as empty and is
                // rejected before any request.
                final StringBuilder content = new StringBuilder(editText.getText().toString().trim());
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(NewMyAlbumActivity.this, "评论内容不能为空...", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Uses the post chosen when the box was opened. commentConfig is set by
                // updateEditTextBodyVisible and is cleared to null when the box is hidden.
                final Association.ResultBean bean = beans.get(commentConfig.circlePosition);
                RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.ADD_ASSOCIATION_EVALUATE).setQueue(true)
                        .setSign(getNohttpSign()).requestJsonObjectEntity().addEntityParameter("userId", currentBean.getId())
                        .addEntityParameter("associationId", bean.getId()).addEntityParameter("type", 0)
                        .addEntityParameter("replyUserId", 0)    //没有@的人
                        .addEntityParameter("content", content.toString())
                        .transitionToRequest().builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {

                    @Override
                    public void onNext(BaseResponse response) {
                        // On code "0" the comment is added locally and the count raised by one, so
                        // the list updates without reloading the page.
                        if ("0".equals(response.getCode())) {
                            editText.setText("");
                            bean.getEvaluate().iterator();
                            bean.getEvaluate().add(new CommentItem(bean.getId(), content.toString(), 0, currentBean.getId(), currentBean));
                            int evaluateNum = bean.getEvaluateNum();
                            evaluateNum++;
                            bean.setEvaluateNum(evaluateNum);
                            // Hides the box and keyboard before the refresh; hiding also clears
                            // commentConfig.
                            updateEditTextBodyVisible(View.GONE, null);
                            freshData();
                        } else {
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(getApplicationContext(), "评论失败");
                    }

                }).requestRxNoHttp();

            }
        });
        setViewTreeObserver();
        // Runs on the main thread and receives messages from the upload thread: 0 after a finished
        // upload, 1 with the exception message after a failed one.
        mHandler = new WeakHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        // Saves the uploaded object name as the user's background path. avatarName
                        // was set by getFileName before the upload started.
                        RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.UPDATE_USER).setQueue(true)
                                .setSign(getNohttpSign()).requestJsonObjectEntity().addEntityParameter("id", currentBean.getId())
                                .addEntityParameter("backgroundPath", avatarName)
                                .transitionToRequest()
                                .setDialogGetListener(new DialogGetListener() {
                                    @Override
                                    public Dialog getDialog() {
                                        return new QUMITipDialog.Builder(mContext).setIconType(QUMITipDialog.ICON_TYPE_LOADING)
                                                .setTipWord("请稍后...").create();
                                    }
                                })
                                .builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {

                                    @Override
                                    public void onNext(BaseResponse response) {
                                        if ("0".equals(response.getCode())) {
                                            if (iv_head_temp != null) {
                                                Glide.with(mContext).load(avatarFile).crossFade(1000).centerCrop()
                                                        .into(iv_head_temp);
                                            }
                                            // Logs in again with the stored credentials so the
                                            // cached "user" holds the new background path. A
                                            // failed login is ignored and leaves the old cached
                                            // user.
                                            String username = (String) getDataKeeper().get("username");
                                            String password = (String) getDataKeeper().get("password");
                                            RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.USER_LOGIN).setQueue(true)
                                                    .setSign(getNohttpSign()).requestJsonObjectEntity().addEntityParameter("telNum", username)
                                                    .addEntityParameter("password", password)
                                                    .addEntityParameter("verificationCode", "")
                                                    .transitionToRequest().builder(User.class, new OnIsRequestListener<User>() {

                                                @Override
                                                public void onNext(User user) {
                                                    if ("0".equals(user.getCode())) {
                                                        getDataKeeper().put("user", user);
                                                    }
                                                }

                                                @Override
                                                public void onError(Throwable e) {

                                                }
                                            }).requestRxNoHttp();
                                        } else {
                                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        ToastUtil.showToast(getApplicationContext(), "保存失败");
                                    }

                                }).requestRxNoHttp();
                        break;

                    case 1:
                        String errMsg = (String) msg.obj;
                        // The positive choice restarts the whole flow from getFileName, so a retry
                        // asks for a fresh name and uploads avatarFile again.
                        showConfirmDialog("", errMsg + getString(R.string.uploadImageFail_stub),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        getFileName();
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        break;

                    default:
                        break;
                }
                // Returning false lets WeakHandler treat the message as not fully handled by this
                // callback.
                return false;
            }
        });
    }

    /**
     * Stays null until initWidget assigns it, so upLoad may only run after initWidget.
     */
    private WeakHandler mHandler = null;

    /**
     * mCirclePosition indexes beans and id is the server id of the comment. On success every
     * comment with that id is removed and the post's count drops by one for each removal.
     */
    public void deleteEvaluate(int mCirclePosition, final int id) {
        final Association.ResultBean bean = beans.get(mCirclePosition);
        RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.DELETE_ASSOCIATION_EVALUATE).setQueue(true)
                .setSign(getNohttpSign()).requestJsonObjectEntity().addEntityParameter("userId", currentBean.getId())
                .addEntityParameter("id", id)
                .transitionToRequest()
                .builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {

                    @Override
                    public void onNext(BaseResponse response) {
                        if ("0".equals(response.getCode())) {
                            Iterator<CommentItem> iterator = bean.getEvaluate().iterator();
                            while (iterator.hasNext()) {
                                CommentItem commentItem = iterator.next();
                                if (id == commentItem.getId()) {
                                    iterator.remove();
                                    int evaluateNum = bean.getEvaluateNum();
                                    evaluateNum--;
                                    bean.setEvaluateNum(evaluateNum);
                                }
                            }
                            // Also hides the comment box and keyboard, so a box left open for this
                            // post is closed.
                            updateEditTextBodyVisible(View.GONE, null);
                            freshData();
                        } else {
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(getApplicationContext(), "评论失败");
                    }

                }).requestRxNoHttp();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    /**
     * Asks only when at least one of the three permissions is missing. Request code 100 comes back
     * to the permission callbacks, which take no action.
     */
    private void initPermission() {
        // 请求拨打电话权限和存储读写权限
        String[] perms = {
                Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "因为功能需要，需要使用相关权限，请允许", 100, perms);
        }
    }

    /**
     * 刷新数据
     */
    private void freshData() {
        // The adapter is created on the first successful load or change and later only notified.
        // It shares the beans list, so the list is edited in place rather than replaced.
        if (circleAdapter == null) {
            circleAdapter = new CircleAdapter(this, toBean, beans);
            recyclerView.setAdapter(circleAdapter);
        } else {
            circleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * logic body
     */
    @Override
    protected void initData() {
        getList();
    }

    @OnClick({R.id.button_title_left})
    @Override
    public void onClick(View v) {
        // Only the back button is wired through the binder. The iv_add case runs only if another
        // caller passes a view with that id.
        switch (v.getId()) {
            case R.id.button_title_left:
                finish();
                break;
            case R.id.iv_add:
                showDialog();
                break;
        }
    }

    /**
     * Request code 9 marks the result as a background image, which onActivityResult compresses and
     * uploads.
     */
    public void showTitleDialog(ImageView iv_head_temp) {
        this.iv_head_temp = iv_head_temp;
        Intent intent = new Intent(mContext, ImageGridActivity.class);
        startActivityForResult(intent, 9);
    }

    public void showDialog() {
        // The builder is kept between calls, and setItems replaces the listener each time.
        if (builder == null) {
            builder = new AlertDialog.Builder(mContext);
        }
        builder.setItems(R.array.album, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // Item 0 opens the camera screen with request code 1, and item 1 opens the image
                // picker with request code 2.
                switch (which) {
                    case 0:
                        Intent intent = new Intent(mContext, TakePhotoActivity.class);
                        startActivityForResult(intent, 1);
                        break;
                    case 1:
                        Intent intent1 = new Intent(mContext, ImageGridActivity.class);
                        startActivityForResult(intent1, 2);
                        break;
                }
            }
        });
        builder.show().setCanceledOnTouchOutside(true);
    }

    /**
     * Both branches post to the same endpoint and handle the reply the same way; they differ only
     * in whether friendUserId or isMySelf is sent. Whichever outcome occurs, the spinner that
     * matches pageNum is stopped.
     */
    private void getList() {
        if (type == 1) {
            RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.QUERY_ASSOCIATION).setQueue(true)
                    .setSign(getNohttpSign()).requestJsonObjectEntity().addEntityParameter("userId", currentBean.getId())
                    .addEntityParameter("friendUserId", toBean.getId())
                    .addEntityParameter("pageNum", pageNum)
                    .transitionToRequest().builder(Association.class, new OnIsRequestListener<Association>() {

                @Override
                public void onNext(Association response) {
                    if ("0".equals(response.getCode())) {
                        if (pageNum == 1) {
                            recyclerView.setRefreshing(false);
                            beans.clear();
                        } else {
                            recyclerView.setLoadingMore(false);
                        }
                        beans.addAll(response.getResult());
                        // An empty result on any page after the first shows an end-of-list toast.
                        // An empty first page simply leaves beans empty.
                        if (response.getResult().size() <= 0 && pageNum != 1) {
                            ToastUtil.showToast(getApplicationContext(), "已经到最后了");
                        }
                        freshData();
                    } else {
                        if (pageNum == 1) {
                            recyclerView.setRefreshing(false);
                        } else {
                            recyclerView.setLoadingMore(false);
                        }
                        ToastUtil.showToast(getApplicationContext(), response.getMsg());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (pageNum == 1) {
                        recyclerView.setRefreshing(false);
                    } else {
                        recyclerView.setLoadingMore(false);
                    }
                    ToastUtil.showToast(getApplicationContext(), "获取数据失败");
                }

            }).requestRxNoHttp();
        } else {
            RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.QUERY_ASSOCIATION).setQueue(true)
                    .setSign(getNohttpSign()).requestJsonObjectEntity().addEntityParameter("userId", currentBean.getId())
                    .addEntityParameter("isMySelf", type)
                    .addEntityParameter("pageNum", pageNum)
                    .transitionToRequest().builder(Association.class, new OnIsRequestListener<Association>() {

                @Override
                public void onNext(Association response) {
                    if ("0".equals(response.getCode())) {
                        if (pageNum == 1) {
                            recyclerView.setRefreshing(false);
                            beans.clear();
                        } else {
                            recyclerView.setLoadingMore(false);
                        }
                        beans.addAll(response.getResult());
                        if (response.getResult().size() <= 0 && pageNum != 1) {
                            ToastUtil.showToast(getApplicationContext(), "已经到最后了");
                        }
                        freshData();
                    } else {
                        if (pageNum == 1) {
                            recyclerView.setRefreshing(false);
                        } else {
                            recyclerView.setLoadingMore(false);
                        }
                        ToastUtil.showToast(getApplicationContext(), response.getMsg());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (pageNum == 1) {
                        recyclerView.setRefreshing(false);
                    } else {
                        recyclerView.setLoadingMore(false);
                    }
                    ToastUtil.showToast(getApplicationContext(), "获取数据失败");
                }

            }).requestRxNoHttp();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every request code is ignored unless the called screen returned RESULT_OK.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Request 1 comes back from the camera screen. "take_photo" defaults to true,
                    // and only a false value sends the path on as a video.
                    final String path = data.getStringExtra("path");
                    boolean iscamera = data.getBooleanExtra("take_photo", true);
                    if (iscamera) {
                        // The photo is compressed first. If compression fails, onError passes the
                        // uncompressed file to onSuccess, so the send screen opens either way.
                        Luban.with(mContext).load(new File(path)).setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                String absolutePath = file.getAbsolutePath();
                                ArrayList<String> mSelectPath = new ArrayList<>();
                                mSelectPath.add(absolutePath);
                                Intent intent = new Intent(mContext, SendAlbumTwoActivity.class);
                                intent.putExtra("imgsType", 0);
                                intent.putExtra("mSelectPath", mSelectPath);
                                // Request code 3 reloads page 1 once the send screen returns
                                // RESULT_OK.
                                startActivityForResult(intent, 3);
                            }

                            @Override
                            public void onError(Throwable e) {
                                onSuccess(new File(path));
                            }
                        }).launch();
                    } else {
                        Intent intent = new Intent(mContext, SendAlbumTwoActivity.class);
                        intent.putExtra("imgsType", 1);
                        intent.putExtra("videoUrl", path);
                        startActivityForResult(intent, 3);
                    }
                    break;
                case 2:
                    if (data != null) {
                        data.getBooleanExtra("isOrigin", false);
                        final ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                        if (images != null) {
                            if (images.size() > 0) {
                                // Compression runs once per picked image and each result is
                                // appended here. The send screen opens only when the count reaches
                                // the number picked: with three images it opens on the third
                                // callback.
                                final ArrayList<String> mSelectPath = new ArrayList<>();
                                for (int i = 0; i < images.size(); i++) {
                                    final File fIc = new File(images.get(i).path);
                                    Luban.with(mContext).load(fIc).setCompressListener(new OnCompressListener() {
                                        @Override
                                        public void onStart() {
                                        }

                                        @Override
                                        public void onSuccess(File file) {
                                            String absolutePath = file.getAbsolutePath();
                                            mSelectPath.add(absolutePath);
                                            if (mSelectPath.size() == images.size()) {
                                                Intent intent = new Intent(mContext, SendAlbumTwoActivity.class);
                                                intent.putExtra("imgsType", 0);
                                                intent.putExtra("mSelectPath", mSelectPath);
                                                startActivityForResult(intent, 3);
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // A failed compression still counts, using the
                                            // original file, so the count can reach the total.
                                            onSuccess(fIc);
                                        }
                                    }).launch();
                                }
                            }
                        }
                    }
                    break;
                case 9:
                    if (data != null) {
                        data.getBooleanExtra("isOrigin", false);
                        final ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                        if (images != null) {
                            if (images.size() > 0) {
                                new ArrayList<String>();
                                for (int i = 0; i < images.size(); i++) {
                                    final File fIc = new File(images.get(i).path);
                                    // Each picked image, compressed or original, becomes
                                    // avatarFile and starts its own name request and upload.
                                    Luban.with(mContext).load(fIc).setCompressListener(new OnCompressListener() {
                                        @Override
                                        public void onStart() {
                                        }

                                        @Override
                                        public void onSuccess(File file) {
                                            avatarFile = file;
                                            getFileName();
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            onSuccess(fIc);
                                        }
                                    }).launch();
                                }
                            }
                        }
                    }
                    break;
                case 3:
                    // A post was sent from SendAlbumTwoActivity, so the list reloads from page 1.
                    pageNum = 1;
                    getList();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Asks the server for one object name and adds ".jpg" to it. Only a non-empty result starts
     * the upload, so an empty list on code "0" does nothing.
     */
    private void getFileName() {
        RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.QUERY_UPLOAD_FILE_NAMES).setQueue(true)
                .setSign(getNohttpSign()).requestJsonObjectEntity().addEntityParameter("num", 1)
                .transitionToRequest().builder(FileName.class, new OnIsRequestListener<FileName>() {

            @Override
            public void onNext(FileName response) {
                if ("0".equals(response.getCode())) {
                    if (response.getResult() != null && response.getResult().size() > 0) {
                        // Stored in a field because the handler's profile update, which runs after
                        // the upload, sends this same name.
                        avatarName = response.getResult().get(0) + ".jpg";
                        upLoad(avatarName);
                    }
                } else {
                    ToastUtil.showToast(getApplicationContext(), response.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showToast(getApplicationContext(), "获取文件名失败");
            }

        }).requestRxNoHttp();
    }

    /**
     * Latest image chosen as a background, read by upLoad and shown after the profile is saved. It
     * must be set before getFileName starts the chain.
     */
    File avatarFile;
    private String avatarName;

    /**
     * Runs a blocking multipart upload of avatarFile under fileName on a new thread. It reports
     * back only through mHandler: what 0 on success, what 1 carrying the exception message on any
     * failure.
     */
    private void upLoad(final String fileName) {
        new Thread() {
            @Override
            public void run() {
                try {
                    OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider("YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET");
                    ClientConfiguration conf = new ClientConfiguration();
                    conf.setConnectionTimeout(15 * 1000);
                    conf.setSocketTimeout(15 * 1000);
                    conf.setMaxConcurrentRequest(5);
                    conf.setMaxErrorRetry(2);
                    OSSLog.enableLog();
                    OSSClient oss = new OSSClient(mContext, "http://oss-cn-beijing.aliyuncs.com", credentialProvider, conf);

                    long startTime = System.currentTimeMillis();
                    InitiateMultipartUploadRequest init = new InitiateMultipartUploadRequest("dhth", fileName);
                    InitiateMultipartUploadResult initResult = oss.initMultipartUpload(init);
                    String uploadId = initResult.getUploadId();
                    // Parts are 10 MiB, 10,485,760 bytes. For a 25 MiB file the loop sends parts
                    // 1, 2 and 3 of 10, 10 and 5 MiB, numbered from 1.
                    long partSize = 1024 * 1024 * 10;
                    int currentIndex = 1;
                    InputStream input = new FileInputStream(avatarFile);
                    long fileLength = avatarFile.length();
                    long uploadedLength = 0;
                    List<PartETag> partETags = new ArrayList<>();
                    try {
                        while (uploadedLength < fileLength) {
                            // The last part takes only the bytes left, and the cast to int cannot
                            // overflow because a part is never longer than partSize.
                            int partLength = (int) Math.min(partSize, fileLength - uploadedLength);
                            byte[] partData = IOUtils.readStreamAsBytesArray(input, partLength);

                            UploadPartRequest uploadPart = new UploadPartRequest("dhth", fileName, uploadId, currentIndex);
                            uploadPart.setPartContent(partData);
                            UploadPartResult uploadPartResult = oss.uploadPart(uploadPart);
                            // Each part's number and ETag are kept in order, since completion
                            // needs the full list to join the parts.
                            partETags.add(new PartETag(currentIndex, uploadPartResult.getETag()));

                            uploadedLength = uploadedLength + partLength;
                            currentIndex++;
                        }
                    } finally {
                        // The stream is closed whether or not a part fails, before any exception
                        // reaches the outer catch.
                        input.close();
                    }
                    CompleteMultipartUploadRequest complete = new CompleteMultipartUploadRequest("dhth", fileName, uploadId, partETags);
                    CompleteMultipartUploadResult completeResult = oss.completeMultipartUpload(complete);
                    Logger.e("success Location :" + completeResult.getLocation());
                    Logger.e("spend time " + (System.currentTimeMillis() - startTime));

                    // Messages are posted rather than run directly because the follow-up touches
                    // views and must run on the main thread.
                    Message m = mHandler.obtainMessage();
                    m.what = 0;
                    mHandler.sendMessage(m);
                } catch (Exception e) {
                    Message m = mHandler.obtainMessage();
                    m.what = 1;
                    m.obj = e.getMessage();
                    mHandler.sendMessage(m);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 设置对view树的监听,从布局的变化中去动态分析键盘的弹出状态
     */
    private void setViewTreeObserver() {
        // Works out the keyboard height from the visible window after every layout and decides
        // from it whether the comment box should stay open.
        bodyLayout = (RelativeLayout) findViewById(R.id.bodyLayout);
        final ViewTreeObserver swipeRefreshLayoutVTO = bodyLayout.getViewTreeObserver();
        swipeRefreshLayoutVTO.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                bodyLayout.getWindowVisibleDisplayFrame(r);

                final int statusBarH = TitleBar.getStatusBarHeight();//状态栏高度
                int screenH = bodyLayout.getRootView().getHeight();
                // r.top is forced to the status bar height so the visible height counts only the
                // area below it.
                if (r.top != statusBarH) {
                    //r.top与状态栏高度不一致时，统一修正为状态栏高度
                    r.top = statusBarH;
                }
                // Height hidden from the bottom. For a 1920 px root, a 60 px status bar and
                // r.bottom 1100, the visible height is 1040 and keyboardH is 880; with no keyboard
                // and r.bottom 1920 it is 60.
                int keyboardH = screenH - (r.bottom - r.top);
                Logger.d("screenH＝ " + screenH + " &keyboardH = " + keyboardH + " &r.bottom=" + r.bottom + " &top=" + r.top + " &statusBarH=" + statusBarH);

                if (keyboardH == currentKeyboardH) {//有变化时才处理
                    return;
                }

                currentKeyboardH = keyboardH;
                screenHeight = screenH;//应用屏幕的高度
                editTextBodyHeight = edittextbody.getHeight();

                // Anything under 150 px is read as no keyboard, so the box is closed and
                // commentConfig cleared.
                if (keyboardH < 150) {//说明是隐藏键盘的情况
                    updateEditTextBodyVisible(View.GONE, null);
                    return;
                }
                //偏移listview
                if (layoutManager != null && commentConfig != null) {
                    // The list position is circlePosition + 1, the same one-step shift used when
                    // measuring, and the offset aligns the post's bottom with the top of the input
                    // area.
                    layoutManager.scrollToPositionWithOffset(commentConfig.circlePosition + 1, getListviewOffset(commentConfig));
                }
            }
        });
    }

    private CommentConfig commentConfig;

    /**
     * Opening the box stores the config and measures the target item. Passing null, as every close
     * in this class does, clears the config, so later offsets return 0.
     */
    public void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig) {
        this.commentConfig = commentConfig;
        edittextbody.setVisibility(visibility);

        measureCircleItemHighAndCommentItemOffset(commentConfig);

        if (View.VISIBLE == visibility) {
            editText.requestFocus();
            BaseUtil.showSoftInput(editText.getContext(), editText);

        } else if (View.GONE == visibility) {
            BaseUtil.hideSoftInput(editText.getContext(), editText);
        }
    }

    /**
     * 计算评论输入时列表需要滚动到的偏移量
     */
    private int getListviewOffset(CommentConfig commentConfig) {
        if (commentConfig == null) return 0;
        //列表上方的标题栏高度也需要减去
        int listviewOffset = screenHeight - selectCircleItemH - currentKeyboardH - editTextBodyHeight - ll_title.getHeight();
        if (commentConfig.commentType == CommentConfig.Type.REPLY) {
            listviewOffset = listviewOffset + selectCommentItemOffset;
        }
        Logger.d("listviewOffset : " + listviewOffset);
        return listviewOffset;
    }

    /**
     * 测量偏移量
     */
    private void measureCircleItemHighAndCommentItemOffset(CommentConfig commentConfig) {
        // With no config there is nothing to measure, and the earlier measurements are kept.
        if (commentConfig == null)
            return;

        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        //只能返回当前可见区域（列表可滚动）的子项
        View selectCircleItem = layoutManager.getChildAt(commentConfig.circlePosition + 1 - firstPosition);

        if (selectCircleItem != null) {
            selectCircleItemH = selectCircleItem.getHeight();
        }

        if (commentConfig.commentType == CommentConfig.Type.REPLY && selectCircleItem != null) {
            //如果是评论的回复,还需计算被回复的评论到所属动态底部的距离
            CommentListView commentLv = (CommentListView) selectCircleItem.findViewById(R.id.commentList);
            if (commentLv != null) {
                //找到要回复的评论view,计算出该view距离所属动态底部的距离
                View selectCommentItem = commentLv.getChildAt(commentConfig.commentPosition);
                if (selectCommentItem != null) {
                    //选择的commentItem距选择的CircleItem底部的距离
                    selectCommentItemOffset = 0;
                    View parentView = selectCommentItem;
                    // Climbs from the comment view, adding at each level the gap between the
                    // child's bottom and its parent's height. It stops after adding the post's own
                    // level, or earlier if a view has no parent.
                    do {
                        int subItemBottom = parentView.getBottom();
                        parentView = (View) parentView.getParent();
                        if (parentView != null) {
                            selectCommentItemOffset += (parentView.getHeight() - subItemBottom);
                        }
                    } while (parentView != null && parentView != selectCircleItem);
                }

            }
        }
    }

    /**
     * Removes every entry in beans whose id matches, but only after the server confirms with code
     * "0".
     */
    public void deleteItem(final int circleId) {
        RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.DELETE_ASSOCIATION).setQueue(true)
                .setSign(getNohttpSign()).requestJsonObjectEntity().addEntityParameter("id", circleId)
                .transitionToRequest().builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {

            @Override
            public void onNext(BaseResponse response) {
                if ("0".equals(response.getCode())) {
                    Iterator<Association.ResultBean> iterator = beans.iterator();
                    while (iterator.hasNext()) {
                        Association.ResultBean teamBean = iterator.next();
                        if (teamBean.getId() == circleId) {
                            iterator.remove();
                        }
                    }
                    freshData();
                } else {
                    ToastUtil.showToast(getApplicationContext(), response.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showToast(getApplicationContext(), "删除失败");
            }

        }).requestRxNoHttp();
    }

    /**
     * The same request toggles a like. If the current user already liked the post, all of that
     * user's likes are removed and the count drops by one; otherwise one is added and the count
     * rises by one.
     */
    public void addAssociationFab(final Association.ResultBean bean) {
        RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.ADD_ASSOCIATION_FAB).setQueue(true)
                .setSign(getNohttpSign()).requestJsonObjectEntity().addEntityParameter("userId", currentBean.getId())
                .addEntityParameter("associationId", bean.getId())
                .transitionToRequest().builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {

            @Override
            public void onNext(BaseResponse response) {
                if ("0".equals(response.getCode())) {
// 改变当前选中item的数据
                    boolean isContain = false;
                    Iterator<FavortItem> iterator = bean.getFab().iterator();
                    while (iterator.hasNext()) {
                        FavortItem favortItem = iterator.next();
                        if (currentBean.getId() == favortItem.getUserId()) {
                            isContain = true;
                            iterator.remove();
                        }
                    }
                    if (!isContain) {
                        bean.getFab().add(new FavortItem(bean.getId(), 0, currentBean.getId(), currentBean));
                        int fabnum = bean.getFabNum();
                        fabnum++;
                        bean.setFabNum(fabnum);
                    } else {
                        int fabnum = bean.getFabNum();
                        fabnum--;
                        bean.setFabNum(fabnum);
                    }
                    freshData();
                } else {
                    ToastUtil.showToast(getApplicationContext(), response.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showToast(getApplicationContext(), "点赞失败");
            }

        }).requestRxNoHttp();
    }
}
