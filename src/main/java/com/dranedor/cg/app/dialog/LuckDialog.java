/*
 * Shows a cancelable eight-segment prize wheel and, when the wheel stops, closes itself and opens
 * a result dialog. The pre-rotate callback starts the spin toward the position given to the
 * constructor, so the caller chooses that target. When the spin ends, a toast reports the position
 * and text the wheel returns. Position 4 opens the type 0 result dialog, whose submit button calls
 * Success; any other position opens the type 1 dialog showing the segment text.
 */
package com.dranedor.cg.app.dialog;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.listener.RotateListener;
import com.dranedor.cg.app.view.WheelSurfView;

import java.util.ArrayList;
import java.util.List;

public class LuckDialog {
    private Dialog mDialog;
    View view;
    TextView message;
    ImageView colose;
    Button submit;
    Success scss;
    public LuckDialog(final Context context , int position, Success sc){
        scss=sc;
        mDialog = new Dialog(context,R.style.dialog);
        view= LayoutInflater.from(context).inflate(R.layout.dialog_luck, null);
        //颜色
        final Integer mColors[]={
                Color.parseColor("#fef9f7"),Color.parseColor("#fbc6a9"),Color.parseColor("#ffdecc"),
                Color.parseColor("#fbc6a9"),Color.parseColor("#ffdecc"),Color.parseColor("#fbc6a9"),
                Color.parseColor("#ffdecc"),Color.parseColor("#fbc6a9")
        };

        String names [] = new String[]{"谢谢参与","恭喜中奖","差一点加油","很遗憾未中奖","谢谢参与","恭喜中奖","差一点加油","很遗憾未中奖"};

        // One bitmap per color, all decoded from the same resource, so every segment gets the same
        // icon before WheelSurfView.rotateBitmaps processes the list.
        List<Bitmap> mListBitmap = new ArrayList<>();
        for (int i = 0; i < mColors.length; i++) {
            mListBitmap.add(BitmapFactory.decodeResource(context.getResources(), R.mipmap.zhibo));
        }

        List<Bitmap> mMarks = WheelSurfView.rotateBitmaps(mListBitmap);
        final WheelSurfView wheelSurfView = (WheelSurfView) view.findViewById(R.id.wheelSurfView2);
        WheelSurfView.Builder build = new WheelSurfView.Builder()
                .setmColors(mColors)
                .setmDeses(names)
                .setmIcons(mMarks)
                .setmType(1)
                .setmTypeNum(8)
                .setmHuanImgRes(R.mipmap.yuanhuan_a)
                .setmGoImgRes(R.mipmap.zhizhen)   //设置中间指针图片
                .build();

        wheelSurfView.setConfig(build);
        wheelSurfView.setRotateListener(new RotateListener() {
            @Override
            public void rotateBefore(ImageView goImg) {
                // Starts the spin toward the constructor's position argument.
                wheelSurfView.startRotate(position);
            }

            @Override
            public void rotating(ValueAnimator valueAnimator) {

            }

            // This position parameter shadows the constructor argument; it holds the value the
            // wheel reports when it stops.
            @Override
            public void rotateEnd(int position, String des) {
                mDialog.dismiss();
                Toast.makeText(context, "结束了 位置：" + position + "   描述：" + des, Toast.LENGTH_SHORT).show();
                if(position==4){
                    final LuckSuccessDialog ld =new LuckSuccessDialog(context,0);
                    ld.setOnClickSubmit(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The result dialog is cancelled before Success runs, and the wheel
                            // dialog was already dismissed above.
                            ld.cancel();
                            scss.Success();
                        }
                    });
                    ld.show();
                }else{
                    final LuckSuccessDialog ld =new LuckSuccessDialog(context,1);
                    // Unlike the type 0 result, this dialog is made cancelable, and its message is
                    // the segment text from the wheel.
                    ld.setCancelable(true);
                    ld.setMessage(des);
                    ld.show();
                }


            }
        });
        mDialog.setCancelable(true);
        mDialog.setContentView(view);
        mDialog.show();
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener){
        mDialog.setOnDismissListener(listener);
    }

    public void setCancelable(boolean b){
        mDialog.setCancelable(b);
    }

    public void setMessage(String s) {
        message.setText(s);
    }
    public void setOnClickSubmit(View.OnClickListener l){
        submit.setOnClickListener(l);
    }
    public void show(){
        mDialog.show();
    }

    public  void cancel(){
        mDialog.cancel();
    }
    public boolean isShowing(){
       return  mDialog.isShowing();
    }

    public interface Success {
        void Success();
    }


}
