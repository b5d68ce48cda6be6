/*
 * Captures a delivery signature drawn on a SignatureView and uploads it for the sale id passed in
 * the "sale" extra. The clear button wipes the pad. The upload button first writes the bitmap to a
 * JPEG file through saveBitmapToFile, then sends the file, the key and the sale id as one
 * multipart request. An accepted response opens HomeActivity and ends the activities below this
 * one in the task. Any other result only shows a toast and keeps the signature on the pad for
 * another try.
 */
package com.ralvalin.lazy_deliver;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.kyanogen.signatureview.SignatureView;
import com.ralvalin.lazy_deliver.rest.RetrofitClient;
import com.ralvalin.lazy_deliver.rest.pojo.DefaultModel;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetSignature extends BaseActivity {
    /**
     * found in onCreate before either button listener is registered; both handlers read it, and
     * clear also resets its stroke state
     */
    SignatureView signatureView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_signature);
        signatureView=findViewById(R.id.signature_view);
        findViewById(R.id.clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // reset the drawn strokes and redraw an empty pad
                signatureView.oldestPoint = null;
                signatureView.middlePoint = null;
                signatureView.newestPoint = null;
                signatureView.curveEndX = 0.0F;
                signatureView.curveEndY = 0.0F;
                signatureView.resetPad(signatureView.padWidth, signatureView.padHeight, signatureView.oldPadWidth, signatureView.oldPadHeight);
                // postInvalidate asks for a redraw, so the emptied pad replaces the old strokes on
                // screen without waiting for another draw
                signatureView.postInvalidate();
            }
        });
        findViewById(R.id.upload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // saveBitmapToFile returns null when writing the file failed; nothing is uploaded
                File imageFile=saveBitmapToFile(signatureView.getSignatureBitmap());
                if (imageFile == null) {
                    Toast.makeText(GetSignature.this, "image upload failure", Toast.LENGTH_LONG).show();
                    return;
                }
                // the progress dialog is shown only once the file exists; both onResponse and
                // onFailure hide it, so each started request also clears it
                showProgress(GetSignature.this);
                // the file is sent as the body of the "signature" form field under its generated
                // name, for example Image-1234.jpg when the clock read 1234 ms
                RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), imageFile);
                MultipartBody.Part photoToUpload = MultipartBody.Part.createFormData("signature", imageFile.getName(), requestFile);
                // the sale id is set by MainActivity's confirm dialog; it and the key go as plain
                // form parts beside the file
                String saleId = getIntent().getStringExtra("sale");
                RequestBody orderIdBody = RequestBody.create(MediaType.parse("multipart/form-data"), saleId);
                RequestBody apiKeyBody = RequestBody.create(MediaType.parse("multipart/form-data"), "dHIiUJCveD4kQ4GyIHuuG1PjixYkYNxoVRJu");
                Call<DefaultModel> call = RetrofitClient.getApiInterface().uploadSign(apiKeyBody,orderIdBody, photoToUpload);
                call.enqueue(new Callback<DefaultModel>() {
                    @Override
                    public void onResponse(Call<DefaultModel> call, Response<DefaultModel> response) {
                        hideProgress();
                        // the upload counts only when the HTTP call succeeds and the body's
                        // responce flag is also true; a 200 with the flag false lands in the
                        // failure toast
                        if (response.isSuccessful() && response.body().isResponce()) {
                            Intent intent=new Intent(GetSignature.this,HomeActivity.class);
                            startActivity(intent);
                            Toast.makeText(GetSignature.this, "Upload Successfully", Toast.LENGTH_SHORT).show();
                            // finishAffinity runs after startActivity, so it closes this screen
                            // and the activities below it while the new HomeActivity stays; Back
                            // then cannot return to the signature or order list
                            finishAffinity();
                        } else {
                            Toast.makeText(GetSignature.this, "image upload failure", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<DefaultModel> call, Throwable t) {
                        hideProgress();
                        t.printStackTrace();
                        Toast.makeText(GetSignature.this, "error", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
    }



    /**
     * writes the bitmap to <external storage>/LazyRabitDelivery/Image-<currentTimeMillis>.jpg, or
     * returns null when that fails;
     * needs WRITE_EXTERNAL_STORAGE, which MainActivity asks for on M and above before opening this
     * screen
     */
    private static File saveBitmapToFile(Bitmap bitmap){
        // the folder sits under the shared external storage root; if mkdirs cannot create it, the
        // FileOutputStream below throws and the method returns null
        String path = Environment.getExternalStorageDirectory().toString();
        File dir=new File(path+"/LazyRabitDelivery");
        dir.mkdirs();
        // the name comes from the current time in milliseconds, so a clock of 1234 gives
        // Image-1234.jpg; a second save in the same millisecond reuses the name, and the delete
        // below removes the earlier file first
        String fName="Image-" + Calendar.getInstance().getTimeInMillis() + ".jpg";
        File file = new File(dir, fName);
        if (file.exists())
            file.delete();

        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {

            // quality 30 out of 100 keeps the upload small at the cost of detail;
            // try-with-resources closes the stream even when compress or flush throws
            bitmap.compress(Bitmap.CompressFormat.JPEG, 30, fileOutputStream);
            fileOutputStream.flush();

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return file;

    }
}
