/*
 * A full-screen camera activity that shoots one photo and hands its saved file path back to the
 * caller. Button clicks drive a CameraProxy obtained from the CameraSurfaceView. The picture
 * callback restarts preview and starts an ImageSaveTask. That task decodes, rotates and saves the
 * image off the UI thread, then switches the screen to review mode. Finishing returns the path
 * under "picPath" with RESULT_OK; cancelling returns RESULT_CANCELED.
 */
package org.apache.cordova.camera;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sylarix.happylife.R;

public class OcrTakePicActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "SurfaceCameraActivity";

    private ImageView mSwitchCameraIv;
    private Button mBtnCancel;
    private Button mBtnFinish;
    private Button mBtnTakePhoto;
    private TextView mTvTip;

    private ImageView mIvPreview;
    private CameraSurfaceView mCameraView;

    private Context mContext;
    private Bitmap mPicResult;
    /**
     * This starts empty, so pressing finish before a photo is saved returns "" as picPath.
     */
    private String mImagePath = "";

    private CameraProxy mCameraProxy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_surface_camera);
        mContext = this;
        initView();
    }

    private void initView() {
        mBtnCancel = findViewById(R.id.btn_cancel);
        mTvTip = findViewById(R.id.tv_tip);

        mBtnCancel.setOnClickListener(this);

        mSwitchCameraIv = findViewById(R.id.ib_switch_camera);
        mSwitchCameraIv.setOnClickListener(this);

        mBtnTakePhoto = findViewById(R.id.btn_shot);
        mBtnTakePhoto.setOnClickListener(this);

        mBtnFinish = findViewById(R.id.btn_finish);
        mBtnFinish.setOnClickListener(this);

        mCameraView = findViewById(R.id.camera_view);
        mIvPreview = findViewById(R.id.iv_preview);

        // onClick, onDestroy and the picture callback all use this proxy, so it must be set here
        // before any of them run.
        mCameraProxy = mCameraView.getCameraProxy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.ib_switch_camera:
                mCameraProxy.switchCamera();
                // Preview is restarted on the same surface so the newly selected camera shows at
                // once.
                mCameraProxy.startPreview(mCameraView.getHolder());
                break;
            case R.id.btn_shot:
                // The shot button has two modes, chosen by its label. When it reads camera_again,
                // the click goes back to live preview. Otherwise it takes a picture.
                if (getResources().getString(R.string.camera_again).equals(mBtnTakePhoto.getText())) {
                    mIvPreview.setScaleType(ImageView.ScaleType.FIT_XY);
                    mIvPreview.setImageResource(R.mipmap.camera_blur_bg);
                    mBtnTakePhoto.setText(R.string.camera_take_photo);
                    mTvTip.setText(R.string.camera_tip_focus);
                    mCameraView.setVisibility(View.VISIBLE);
                    mCameraProxy.startPreview(mCameraView.getHolder());
                } else {
                    mCameraProxy.takePicture(mPictureCallback);
                }
                break;
            case R.id.btn_finish:
                Intent intent = new Intent();
                intent.putExtra("picPath", mImagePath);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The camera is stopped and released here, and the shown bitmap is detached before the
        // result bitmap is recycled.
        mCameraProxy.stopPreview();
        mCameraProxy.releaseCamera();
        mIvPreview.setImageBitmap(null);
        if (mPicResult != null && !mPicResult.isRecycled()) {
            mPicResult.recycle();
        }
        mPicResult = null;
        super.onDestroy();
    }

    private final Camera.PictureCallback mPictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(final byte[] data, Camera camera) {
            // Android's Camera stops preview after a capture, so preview is restarted while the
            // save task runs. onPostExecute then stops it again.
            mCameraProxy.startPreview(mCameraView.getHolder());
            new ImageSaveTask().execute(data);
        }
    };

    /**
     * The field initializers run when the task is constructed inside onPictureTaken, on the UI
     * thread. Rotation and facing are therefore captured before any camera switch can change them.
     */
    private class ImageSaveTask extends AsyncTask<byte[], Void, Bitmap> {
        // Camera state when the shot arrived.
        private final int mRotation = mCameraProxy.getLatestRotation();
        private final boolean mFrontCamera = mCameraProxy.isFrontCamera();

        @Override
        protected Bitmap doInBackground(byte[]... params) {
            long t = System.currentTimeMillis();
            Bitmap bitmap = BitmapFactory.decodeByteArray(params[0], 0, params[0].length);
            Log.d(TAG, "BitmapFactory.decodeByteArray time: " + (System.currentTimeMillis() - t));

            t = System.currentTimeMillis();
            // The rotation is corrected using the captured angle and front-camera flag, which is
            // needed for mirrored front shots.
            Bitmap rotateBitmap = ImageUtils.rotateBitmap(bitmap, mRotation, mFrontCamera, true);
            Log.d(TAG, "rotateBitmap time: " + (System.currentTimeMillis() - t));

            t = System.currentTimeMillis();
            // The path is stored here on the background thread. The finish button later returns it
            // to the caller.
            mImagePath = ImageUtils.saveBitmapWithPath(mContext, rotateBitmap);
            Log.d(TAG, "saveBitmap time: " + (System.currentTimeMillis() - t));

            return rotateBitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Review mode: preview is hidden and stopped, finish becomes visible, switching is
            // hidden, and the shot button turns into "again" for the next click.
            mTvTip.setText(R.string.camera_tip_success);
            mSwitchCameraIv.setVisibility(View.GONE);
            mBtnFinish.setVisibility(View.VISIBLE);
            mBtnTakePhoto.setText(R.string.camera_again);
            mCameraProxy.stopPreview();
            mCameraView.setVisibility(View.GONE);
            mIvPreview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // The bitmap is kept so onDestroy can recycle it.
            mPicResult = bitmap;
            mIvPreview.setImageBitmap(mPicResult);
        }
    }
}
