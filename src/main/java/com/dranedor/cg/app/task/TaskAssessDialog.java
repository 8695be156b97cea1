package com.dranedor.cg.app.task;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.welmevio.highlibs.dialog.BaseDialog;
import com.dranedor.cg.app.R;

/****************************************
 * 功能说明:评价的 dialog
 ****************************************/
@SuppressLint("ValidFragment")
public class TaskAssessDialog extends BaseDialog implements View.OnClickListener, RatingBar.OnRatingBarChangeListener {


    private AppCompatRatingBar fuwutaiduRatingBar;
    private AppCompatRatingBar renwuwanchengRatingBar;
    private AppCompatRatingBar tuijianzhishuRatingBar;
    private TextView toPay;

    /**
     * Every instance reports itself as not cancelable. There is no per-instance setting.
     */
    @Override
    protected boolean cancelable() {
        return false;
    }

    private MTaskAssessDialogInterface mTaskAssessDialogInterFace;

    /**
     * The callback must be non-null: onClick and onRatingChanged call it without a check.
     */
    @SuppressLint("ValidFragment")
    public TaskAssessDialog(MTaskAssessDialogInterface mTaskAssessDialogInterFace) {
        this.mTaskAssessDialogInterFace = mTaskAssessDialogInterFace;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.dialog_task_assess;
    }

    @Override
    protected void init(Bundle savedInstanceState, View content) {
        fuwutaiduRatingBar = (AppCompatRatingBar) content.findViewById(R.id.fuwutaiduRatingBar);
        tuijianzhishuRatingBar = (AppCompatRatingBar) content.findViewById(R.id.tuijianzhishuRatingBar);
        renwuwanchengRatingBar = (AppCompatRatingBar) content.findViewById(R.id.renwuwanchengRatingBar);
        toPay = (TextView) content.findViewById(R.id.toPay);
        fuwutaiduRatingBar.setOnRatingBarChangeListener(this);
        tuijianzhishuRatingBar.setOnRatingBarChangeListener(this);
        renwuwanchengRatingBar.setOnRatingBarChangeListener(this);
        toPay.setOnClickListener(this);
    }

    /**
     * Only toPay registers this listener, so every click here is treated as the pay action.
     */
    @Override
    public void onClick(View v) {
        mTaskAssessDialogInterFace.clickToPay();
    }

    /**
     * Notification that the rating has changed. Clients can use the
     * fromUser parameter to distinguish user-initiated changes from those
     * that occurred programmatically. This will not be called continuously
     * while the user is dragging, only when the user finalizes a rating by
     * lifting the touch.
     *
     * @param ratingBar The RatingBar whose rating has changed.
     * @param rating    The current rating. This will be in the range
     *                  0..numStars.
     * @param fromUser  True if the rating change was initiated by a user's
     */
    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Programmatic changes are forwarded as well, because fromUser is dropped.
        mTaskAssessDialogInterFace.onRatingChanged(ratingBar, rating);
    }


    /**
     * Host-side callbacks for the rating bars and the pay button.
     */
    public interface MTaskAssessDialogInterface {
        void onRatingChanged(RatingBar ratingBar, float rating);

        void clickToPay();
    }
}
