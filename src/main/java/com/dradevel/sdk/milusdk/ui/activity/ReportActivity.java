/*
 * Lets the user report a discount listing for a game: the user fills in platform, link, price and
 * contact fields, attaches up to nine pictures from a multi-select picker or the camera, and
 * submits. On submit, the pictures are uploaded one at a time through chained callbacks. Each
 * returned server path is collected, and after the last upload the complaint is sent with those
 * paths. The attachPaths list is the shared state: results 1 (camera), 1311 (picker) and 1312
 * (preview) in onActivityResult fill or replace it, the adapter's delete callback shrinks it, and
 * the upload chain reads it by index. Permission answers return through doNext under request code
 * 1 (camera) or 2 (storage).
 */
package com.dradevel.sdk.milusdk.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dradevel.sdk.milusdk.adapter.PictureAdapter;
import com.dradevel.sdk.milusdk.bean.DealLisInfo;
import com.dradevel.sdk.milusdk.interfaces.IntCallBack;
import com.dradevel.sdk.milusdk.interfaces.ObjectCallBack;
import com.dradevel.sdk.milusdk.net.BaseActivity;
import com.dradevel.sdk.milusdk.net.DataUtil;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.CeateAltCallBack;
import com.dradevel.sdk.milusdk.util.DataRequestUtil;
import com.dradevel.sdk.milusdk.util.DialogUtil;
import com.dradevel.sdk.milusdk.util.ResourceUtil;
import com.dradevel.sdk.milusdk.util.StringUtil;
import com.dradevel.sdk.milusdk.widget.photopicker.ImageCaptureManager;
import com.dradevel.sdk.milusdk.widget.photopicker.ImageConfig;
import com.dradevel.sdk.milusdk.widget.photopicker.SelectModel;
import com.dradevel.sdk.milusdk.widget.photopicker.intent.PhotoPickerIntent;
import com.dradevel.sdk.milusdk.widget.photopicker.intent.PhotoPreviewIntent;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;

public class ReportActivity extends BaseActivity implements View.OnClickListener {
    TextView back_img, tv_gameName, tv_userName;

    EditText tv_zk, tv_lj, tv_jg, tv_lxfs;


    Button bt_submit;

    LinearLayout select_pic_parent;

    ImageView photo_add_icon;

    GridView noScrollgridview;


    String gameName;

    PictureAdapter pictureAdapter;

    ImageCaptureManager captureManager;

    /**
     * Server paths returned so far in the current upload run; its length, compared with
     * attachPaths.size(), decides whether to upload the next picture or send the complaint.
     */
    JSONArray uploadedArray = new JSONArray();

    ArrayList<String> temAttachPaths = new ArrayList<>();
    /**
     * Comma-separated server paths, each followed by a comma, so two uploads "a" and "b" give
     * "a,b," with a trailing comma; this builder is what discountComplaintSubmit receives.
     */
    StringBuilder uploadedPaths;
    ArrayList<String> lbPicPahts = new ArrayList<>();

    /**
     * Local paths of the chosen pictures in grid order; a grid tap at position equal to its size
     * opens the picture chooser instead of the preview.
     */
    ArrayList<String> attachPaths = new ArrayList<>();

    private ProgressDialog mProgressDialog;

    String maiyou_gameid;
  /**
   * Index into attachPaths of the picture now uploading; it advances by one after each successful
   * upload callback.
   */
  int uploadIndex = 0;
    /**
     * FLAG_ACTIVITY_NEW_TASK lets any Context, including a non-Activity one, start this screen;
     * the two extras are read back in initView.
     */
    public static void startAction(Context mContext, String gameName, String maiyou_gameid) {
        Intent intent = new Intent(mContext, ReportActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("gameName", gameName);
        intent.putExtra("maiyou_gameid", maiyou_gameid);
        mContext.startActivity(intent);

    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        // Layout and view ids are looked up by name at runtime through ResourceUtil rather than
        // through R constants.
        setContentView(ResourceUtil.getLayoutId(this, "actvivty_report"));
    }

    @Override
    public void initView() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            builder.detectFileUriExposure();
        }

        // Both values come from startAction's extras and are null if the screen was started
        // without them.
        gameName = getIntent().getStringExtra("gameName");
        maiyou_gameid = getIntent().getStringExtra("maiyou_gameid");
        back_img = (TextView) findViewById(ResourceUtil.getId(this, "back_img"));
        tv_gameName = (TextView) findViewById(ResourceUtil.getId(this, "tv_gameName"));
        tv_userName = (TextView) findViewById(ResourceUtil.getId(this, "tv_userName"));

        tv_zk = (EditText) findViewById(ResourceUtil.getId(this, "tv_zk"));
        tv_lj = (EditText) findViewById(ResourceUtil.getId(this, "tv_lj"));
        tv_jg = (EditText) findViewById(ResourceUtil.getId(this, "tv_jg"));
        tv_lxfs = (EditText) findViewById(ResourceUtil.getId(this, "tv_lxfs"));


        bt_submit = (Button) findViewById(ResourceUtil.getId(this, "bt_submit"));


        select_pic_parent = (LinearLayout) findViewById(ResourceUtil.getId(this, "select_pic_parent"));


        photo_add_icon = (ImageView) findViewById(ResourceUtil.getId(this, "photo_add_icon"));
        noScrollgridview = (GridView) findViewById(ResourceUtil.getId(this, "noScrollgridview"));

        bt_submit.setOnClickListener(this);
        photo_add_icon.setOnClickListener(this);

        back_img.setOnClickListener(this);

        pictureAdapter = new PictureAdapter(mContext, true);


        // The adapter's limit of nine matches the picker's setMaxTotal(9) in showPictureView.
        pictureAdapter.setMaxPics(9);
        noScrollgridview.setAdapter(pictureAdapter);

        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // With 3 pictures, position 3 is the cell past the last picture and opens the
                // chooser, while positions 0 to 2 open the preview at that picture; the preview's
                // answer comes back as request 1312.
                if (position == attachPaths.size()) {
                    showPictureView();
                } else {//预览图片

                    PhotoPreviewIntent intent = new PhotoPreviewIntent(mContext);
                    intent.setCurrentItem(position);
                    intent.setPhotoPaths(attachPaths);
                    startActivityForResult(intent, 1312);
                }
            }
        });


        tv_gameName.setText(gameName);
        tv_userName.setText(DataUtil.getUserName(mContext));
        // Removing an entry here also removes it from the next submit's upload run, since the
        // upload chain reads attachPaths by index.
        pictureAdapter.setDelete(new IntCallBack() {
            @Override
            public void getCallBack(int position) {
                if (attachPaths != null && attachPaths.size() > 0) {
                    attachPaths.remove(position);
                    pictureAdapter.notifyDataSetChanged();
                }

            }
        });

    }

    @Override
    public void onClick(View v) {
        // Views are matched by id, so the three listeners registered in initView share this one
        // method.
        if (v.getId() == back_img.getId()) {
            finish();
        } else if (v.getId() == photo_add_icon.getId()) {
            showPictureView();
        } else if (v.getId() == bt_submit.getId()) {
            // Only the platform and contact fields are required; link and price may be sent empty.
            String zk = tv_zk.getText().toString().trim();
            if (TextUtils.isEmpty(zk)) {
                Toast.makeText(mContext, "折扣平台不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            String lianjie = tv_lj.getText().toString().trim();
            String zkje = tv_jg.getText().toString().trim();

            String lxfs = tv_lxfs.getText().toString().trim();
            if (TextUtils.isEmpty(lxfs)) {
                Toast.makeText(mContext, "联系方式不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            // Each submit starts from a fresh builder, so paths from an earlier attempt are not
            // mixed into this one. With no pictures, the complaint is sent at once, with no paths.
            uploadedPaths = new StringBuilder();
            if (attachPaths.size() == 0) {
                DataRequestUtil.getInstance(mContext).discountComplaintSubmit(zk, lianjie, zkje, uploadedPaths, lxfs,maiyou_gameid, new CeateAltCallBack() {
                    @Override
                    public void getCallBack() {
                        hideLoadingDialog();
                        Toast.makeText(mContext, "举报内容上传成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            } else {
                // restart the upload sequence from the first picture, with a fresh result array
                uploadIndex = 0;
                uploadedArray = new JSONArray();
                showLoadingDialog("请稍后,正在上传。。。");
                uploadAndSubmit( zk, lianjie,  zkje,  lxfs);


            }
        }

    }
/**
 * Uploads one picture per call; the success callback calls this method again for the next index,
 * so uploads run strictly in order. The failure callback only hides the dialog, leaving
 * uploadedArray partly filled until the next submit resets it. The fields are final so the
 * anonymous callbacks can capture them.
 */
private void uploadAndSubmit(final String  zk, final String  lianjie, final String  zkje, final String  lxfs){
    Log.e("adasdasdas","get(uploadIndex)====="+attachPaths.get(uploadIndex));
    // uploadIndex is the index of the picture being uploaded. It must stay below attachPaths.size().
    DataRequestUtil.getInstance(mContext).uploadImage(attachPaths.get(uploadIndex), new ObjectCallBack() {
        @Override
        public void getCallBack(Object object) {

            DealLisInfo dealLisInfo = (DealLisInfo) object;
            // The path goes into both the array, which counts progress, and the builder, which is
            // sent to the server.
            uploadedArray.put(dealLisInfo.getPath());
            int size = attachPaths.size();
            Log.e("adasdasdas", "size=====" + size);
            Log.e("adasdasdas", "length=====" + uploadedArray.length());
            Log.e("dasdasdasd", "onClick: " + dealLisInfo.getPath());
            uploadedPaths.append(dealLisInfo.getPath());
            uploadedPaths.append(",");

            // The result array grows by one per upload, so it reaches the list size only after the
            // last picture succeeds. For example, with 3 pictures the complaint is sent on the
            // third callback; a picture deleted meanwhile shortens the list.
            if (uploadedArray.length() < size) {

                uploadIndex++;
                uploadAndSubmit( zk, lianjie,  zkje,  lxfs);



            } else {
                DataRequestUtil.getInstance(mContext).discountComplaintSubmit(zk, lianjie, zkje, uploadedPaths, lxfs,maiyou_gameid, new CeateAltCallBack() {

                    @Override
                    public void getCallBack() {
                        hideLoadingDialog();
                        Toast.makeText(mContext, "举报内容上传成功", Toast.LENGTH_SHORT).show();

                        finish();

                    }
                });
            }

        }
    }, new CeateAltCallBack() {
        @Override
        public void getCallBack() {
            hideLoadingDialog();
        }
    });
}
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; a cancelled picker, camera or preview leaves
        // attachPaths as it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // The photo path was set when dispatchTakePictureIntent built the camera intent.
                // If it is null, an empty string is still appended, so the list grows by one
                // either way.
                case 1:
                    String imagePath = "";
                    if (captureManager.getCurrentPhotoPath() != null) {
                        captureManager.galleryAddPic();
                        imagePath = captureManager.getCurrentPhotoPath();
                    }
                    select_pic_parent.setVisibility(View.GONE);
                    noScrollgridview.setVisibility(View.VISIBLE);
                    // A camera shot is appended, whereas picker and preview results replace the
                    // whole list.
                    attachPaths.add(imagePath);
                    pictureAdapter.setSelectPaths(attachPaths);
                    // Resizes the grid from the adapter's item count after every change to the
                    // list.
                    StringUtil.setGridViewHeightBasedOnChildren(noScrollgridview, pictureAdapter.getCount());
                    break;
                case 1311:

                    // The picker was seeded with the current selection through setSelectedPaths,
                    // so its result is the full new list. An empty or missing result keeps the old
                    // list.
                    ArrayList<String> arrays = data.getStringArrayListExtra("select_result");
                    if (arrays != null && arrays.size() > 0) {
                        select_pic_parent.setVisibility(View.GONE);
                        noScrollgridview.setVisibility(View.VISIBLE);
                        attachPaths = arrays;
                        pictureAdapter.setSelectPaths(attachPaths);
                        StringUtil.setGridViewHeightBasedOnChildren(noScrollgridview, pictureAdapter.getCount());
                    }


                    break;
                case 1312://预览返回
                    ArrayList<String> previewPaths = data.getStringArrayListExtra("preview_result");
                    // The preview returns the pictures kept there, which become the whole list.
                    attachPaths = previewPaths;
                    pictureAdapter.setSelectPaths(attachPaths);
                    StringUtil.setGridViewHeightBasedOnChildren(noScrollgridview, pictureAdapter.getCount());
                    break;

            }
        }
    }

    private void showPictureView() {
        DialogUtil.showPictureDialogView(mContext, new IntCallBack() {
            @Override
            public void getCallBack(int type) {
                // Type 1 opens the multi-select gallery picker (result 1311), and type 2 opens the
                // camera (result 1).
                switch (type) {
                    case 1:
                        // Without storage permission, the request goes out under code 2, and
                        // doNext reopens this chooser once it is granted.
                        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(ReportActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                        } else {
                            ImageConfig imageConfig = new ImageConfig();
                            imageConfig.minHeight = 400;
                            imageConfig.minWidth = 400;
                            imageConfig.mimeType = new String[]{"image/jpeg", "image/png"};
                            imageConfig.minSize = 524288L;

                            PhotoPickerIntent intent = new PhotoPickerIntent(mContext);
                            // Multi-select up to nine pictures with no camera tile; the camera is
                            // offered separately as type 2.
                            intent.setSelectModel(SelectModel.MULTI);
                            intent.setShowCamera(false); // 是否显示拍照
                            intent.setMaxTotal(9); // 最多选择照片数量
                            intent.setSelectedPaths(attachPaths); // 已选中的照片地址， 用于回显选中状态
                            startActivityForResult(intent, 1311);
                        }

                        break;
                    case 2:
                        if (ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            // The camera permission request uses request code 1, storage code 2.
                            ActivityCompat.requestPermissions(ReportActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
                        } else {
                            try {
                                // The capture manager is created once and reused, because
                                // onActivityResult reads the path of the last photo from it.
                                if (captureManager == null) {
                                    captureManager = new ImageCaptureManager(mContext);
                                }
                                // The method returns the intent from captureManager and is
                                // declared to throw IOException. On that exception the trace is
                                // printed and no camera opens.
                                Intent intent = captureManager.dispatchTakePictureIntent();
                                startActivityForResult(intent, 1);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        break;
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // All permission answers are passed with their request code to doNext, which decides what
        // to reopen.
        doNext(requestCode, grantResults);
    }

    /**
     * On request code 1 (camera), a granted permission launches the camera and a denial shows the
     * camera-permission hint. On request code 2 (storage), a granted permission offers the choice
     * of picture source again.
     */
    private void doNext(int requestCode, int[] grantResults) {
        // This path repeats the camera launch from showPictureView, including the lazy creation of
        // captureManager, because that launch was skipped while the permission was missing.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                try {
                    if (captureManager == null) {

                        captureManager = new ImageCaptureManager(mContext);
                    }
                    Intent intent1 = captureManager.dispatchTakePictureIntent();
                    startActivityForResult(intent1, 1);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(mContext, "请在应用管理中打开“相机”访问权限！", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 2 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showPictureView();
        }
    }

    /**
     * One dialog is created lazily and reused, with its message replaced on each call. It can be
     * cancelled, but cancelling it does not stop the upload chain.
     */
    private void showLoadingDialog(String str) {

        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        }
        mProgressDialog.setMessage(str);
        mProgressDialog.setCancelable(true);

        mProgressDialog.show();
    }

    /**
     * Does nothing if the dialog was never created; called on upload failure and after a
     * successful submit.
     */
    private void hideLoadingDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }


}
