/*
 * Hosts the screen for writing a feed post with text, at most one attached image or document, and
 * a link preview. onCreate binds the views, wires the click listener and installs a text watcher.
 * The watcher updates a character counter, toggles the post button and fetches link details once.
 * Picking a file goes through a FileChooser dialog that calls back into onImageSelectedListener.
 * The post button returns the text and any file path to the caller as a result intent. The fields
 * fileUrl, fileType and isUrlchecked carry that state between these callbacks.
 */
package com.prinotix.banner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinotix.R;
import com.prinotix.RoundedImageClass.CircularImageView;
import com.prinotix.datatypes.PrefConstants;
import com.prinotix.network_manager.RetrofitApiManager;
import com.prinotix.network_manager.RetrofitApiServices;
import com.prinotix.network_manager.entities.url_info.URLInfoDatas;
import com.prinotix.utils.PrefManager;
import com.leocardz.link.preview.library.LinkPreviewCallback;
import com.leocardz.link.preview.library.SourceContent;
import com.squareup.picasso.Picasso;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewFeedPost extends AppCompatActivity implements View.OnClickListener, FileChooser.MediaSelectorDialogInterface {
    ImageView postCancel, attachButton, uploadedImage, removeImage,docRemove,urlImage;
    TextView textCounter,urlTitle,urlDesc,docName;
    EditText postText;
    LinearLayout uploadImageLayout,urlLayout,fileLayout;
    PrefManager prefManager;
    Button postBtn;
    CircularImageView propic;
    /**
     * Character budget for the counter, which shows this minus the text length without clamping,
     * so 150 characters show -10.
     */
    final int TOTAL_POST_COUNT = 140;
    TextWatcher textWatcher;
    /**
     * Holds "image" or "document", set only in onImageSelectedListener, and is sent back only when
     * fileUrl is non-empty.
     */
    String fileType;
    /**
     * Path of the chosen file; the empty string means nothing is attached, which both removal
     * branches restore and the post branch tests.
     */
    private String fileUrl;
    /**
     * Becomes true after the first link lookup; only initialise sets it back to false, so later
     * URLs typed in the same session get no preview.
     */
    Boolean isUrlchecked;
    /**
     * Must run after setContentView, because findViewById searches the inflated layout; it also
     * resets fileUrl and isUrlchecked.
     */
    private void initialise() {
        fileUrl = "";
        isUrlchecked = false;
        prefManager = new PrefManager(this);
        attachButton = (ImageView) findViewById(R.id.feed_post_cam);
        uploadImageLayout = (LinearLayout) findViewById(R.id.upload_layout);
        urlLayout = (LinearLayout) findViewById(R.id.feed_url_layout);
        fileLayout = (LinearLayout) findViewById(R.id.upload_file_layout);
        uploadedImage = (ImageView) findViewById(R.id.feed_upload_image);
        removeImage = (ImageView) findViewById(R.id.feed_removeImage);
        postCancel = (ImageView) findViewById(R.id.feed_post_close);
        docRemove = (ImageView) findViewById(R.id.doc_remove_btn);
        postBtn = (Button) findViewById(R.id.feed_post_btn);
        postText = (EditText) findViewById(R.id.feed_post_text);
        propic = (CircularImageView) findViewById(R.id.new_post_userpic);
        textCounter = (TextView) findViewById(R.id.feed_post_counter);
        docName = (TextView) findViewById(R.id.new_feed_doc_name);
        // The counter starts at the full budget before any text is typed.
        textCounter.setText("" + TOTAL_POST_COUNT);
        urlTitle = (TextView) findViewById(R.id.feed_url_title);
        urlDesc = (TextView) findViewById(R.id.feed_url_desc);
        urlImage = (ImageView) findViewById(R.id.feed_url_image);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_new_feed_post);
        // Views must be bound before the listener wiring below, or each setOnClickListener call
        // would hit a null field.
        initialise();
        postCancel.setOnClickListener(this);
        docRemove.setOnClickListener(this);
        attachButton.setOnClickListener(this);
        postBtn.setOnClickListener(this);
        removeImage.setOnClickListener(this);

        setMyProfilePic();
        // postCounter only builds textWatcher, so it has to run before addTextChangedListener,
        // which would otherwise receive null.
        postCounter();
        postText.addTextChangedListener(textWatcher);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View v) {
        // Dispatches on view identity. Each removal branch drops the chosen file, re-enables
        // attaching, and keeps the post button active only if some text remains.
        if (v == attachButton) {
            // The activity passes itself in and implements
            // FileChooser.MediaSelectorDialogInterface, so a selection comes back through
            // onImageSelectedListener.
            FileChooser frags = new FileChooser(this);
            frags.setCancelable(true);
            frags.show(getSupportFragmentManager(), "f");

        } else if (v == removeImage) {
            uploadImageLayout.setVisibility(View.GONE);
            fileUrl = "";
            attachButton.setEnabled(true);
            attachButton.setClickable(true);
            attachButton.setAlpha((float) 1);
            // The post button stays active if text remains; with no text and no file it is
            // disabled and dimmed to half alpha.
            if(postText.getText().toString().length()<=0){
                postBtn.setEnabled(false);
                postBtn.setClickable(false);
                postBtn.setAlpha((float) 0.5);
            }


        }
        else if(v==postCancel){
            finish();
        }
        else if(v == docRemove){
            fileLayout.setVisibility(View.GONE);
            fileUrl = "";
            attachButton.setEnabled(true);
            attachButton.setClickable(true);
            attachButton.setAlpha((float) 1);
            if(postText.getText().toString().length()<=0){
                postBtn.setEnabled(false);
                postBtn.setClickable(false);
                postBtn.setAlpha((float) 0.5);
            }
        }
        else if (v == postBtn) {

            Intent returnIntent = new Intent();
            // Marks the result as OK; the extras added below describe the post.
            setResult(Activity.RESULT_OK,returnIntent);
            returnIntent.putExtra("userId",prefManager.getString(PrefConstants.USERID,""));
            // The event id is a fixed literal, not read from preferences or from the launching
            // intent.
            returnIntent.putExtra("eventId","25783");
            returnIntent.putExtra("postText",postText.getText().toString());
            // File extras are added only when something is attached, and the "imageUrl" key
            // carries document paths as well as image paths.
            if(!fileUrl.equals("")){
                returnIntent.putExtra("imageUrl",fileUrl);
                returnIntent.putExtra("fileType",fileType);
            }
            finish();
        }
    }

    /**
     * Creates the watcher without attaching it; onCreate attaches it.
     */
    public void postCounter() {
        textWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The remaining count is recomputed from the whole text on each change, e.g. 12
                // characters show 128.
                textCounter.setText("" + (TOTAL_POST_COUNT - s.length()));
                String postText = s.toString();

                // Here the enabled state follows the text length alone.
                if(postText.length()>0){
                    postBtn.setEnabled(true);
                    postBtn.setClickable(true);
                    postBtn.setAlpha((float) 1);
                }
                else{
                    postBtn.setEnabled(false);
                    postBtn.setClickable(false);
                    postBtn.setAlpha((float) 0.5);
                }
                // Look up a link preview once, when the text ends with a space after a URL
                if(postText.length()>0 && !isUrlchecked & postText.substring(postText.length()-1).equals(" ")){
                        if(checkUrl(postText.trim()) && postText.trim().contains("http")){
                            isUrlchecked = true;
                                getUrlInfo(postText.trim());
                        }
                        else if(checkUrl(postText.trim())){
                            isUrlchecked = true;
                            getUrlInfo("http://"+postText.trim());
                        }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
    }
    /**
     * Loads the stored photo URL at 200x200, showing the userpic drawable while loading and on
     * error.
     */
    private void setMyProfilePic(){
        Picasso.with(this)
                .load(prefManager.getString(PrefConstants.PHOTOURL,""))
                .resize(200,200)
                .placeholder(R.drawable.userpic)
                .error(R.drawable.userpic)
                .into(propic);
    }

    private LinkPreviewCallback callback = new LinkPreviewCallback() {
        @Override
        public void onPre() {

        }

        @Override
        public void onPos(SourceContent sourceContent, boolean b) {


        }
    };

    private boolean checkUrl(String post) {
        String patternStr = "((http:\\/\\/|https:\\/\\/)?(www.)?(([a-zA-Z0-9-]){2,}\\.){1,4}([a-zA-Z]){2,6}(\\/([a-zA-Z-_\\/\\.0-9#:?=&;,]*)?)?)";
        // The pattern is compiled again on every call.
        Pattern pattern = Pattern.compile(patternStr);
        Matcher matcher = pattern.matcher(post);
        if(matcher.find()) {
            Log.d("isurl",post+"  : YES");
            return true;
        }
        else {
            Log.d("isurl","NO");
            return false;
        }
    }

    /**
     * Stores the path, decodes the file into a bitmap and shows either the image preview or the
     * document name. It then enables posting and disables attaching, so only one file can be
     * attached until a removal branch in onClick re-enables it.
     */
    @Override
    public void onImageSelectedListener(String url,String type) {
        Log.d("selectedMedia",url);
        // Concatenation always yields a String, so fileUrl is never null afterwards.
        fileUrl = ""+url;
        FileInputStream in = null;
        // If the file cannot be opened, the stack trace is printed, in stays null and execution
        // continues.
        try {
            in = new FileInputStream(url);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        BitmapFactory.Options options=new BitmapFactory.Options();
        Bitmap bmp = BitmapFactory.decodeStream(in, null, options);
        if(type.equals("image")){
            fileType = type;
            uploadImageLayout.setVisibility(View.VISIBLE);
            uploadedImage.setImageBitmap(bmp);
        }
        else if(type.equals("document")){
            fileType = type;
            // Shows the part after the last slash, e.g. "/sdcard/docs/report.pdf" becomes
            // "report.pdf".
            docName.setText(url.substring(url.lastIndexOf("/")+1));
            fileLayout.setVisibility(View.VISIBLE);
        }



        // These run for any type, including values other than "image" or "document".
        postBtn.setEnabled(true);
        postBtn.setClickable(true);
        postBtn.setAlpha((float) 1);
        attachButton.setEnabled(false);
        attachButton.setClickable(false);
        attachButton.setAlpha((float) 0.5);
    }


    /**
     * Fetches the link's title, description and image asynchronously, then shows them in
     * urlLayout. A failure or an HTTP error status is ignored, and isUrlchecked stays true, so
     * there is no retry.
     */
    private void getUrlInfo(String url) {
        // Each call builds the service interface again from the client that RetrofitApiManager
        // returns.
        Call<URLInfoDatas> call = RetrofitApiManager.getClient().create(RetrofitApiServices.class).getUrlInfo("YOUR_API_KEY", url);

        // Retrofit on Android delivers enqueue callbacks on the main thread, which is why the
        // views are updated directly inside them.
        call.enqueue(new Callback<URLInfoDatas>() {
            @Override
            public void onResponse(Call<URLInfoDatas> call, Response<URLInfoDatas> response) {
                    if (response.body() == null)
                        return;
                    String title = response.body().getData().getTitle();
                    String desc = response.body().getData().getDescription();
                    String imageurl = response.body().getData().getImage();
                    urlLayout.setVisibility(View.VISIBLE);
                    // Prefixing with "" turns a null title or description into the text "null".
                    urlTitle.setText(""+title);
                    urlDesc.setText(""+desc);
                    // There is no placeholder, so urlImage stays empty until the image arrives.
                    Picasso.with(NewFeedPost.this)
                            .load(imageurl)
                            .resize(200,200)
                            .into(urlImage);

                }

            @Override
            public void onFailure(Call<URLInfoDatas> call, Throwable t) {

            }
        });
    }
}
