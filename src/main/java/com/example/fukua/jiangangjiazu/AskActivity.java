/*
 * Shows one question passed in the Intent as a Serializable MyQuestions under "en": its S_ID,
 * text, formatted add time and two state labels. The home arrow closes the screen.
 */
package com.example.fukua.jiangangjiazu;

import Entity.MyQuestions;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AskActivity extends ActionBarActivity {
    private MyQuestions mq;
    private TextView tvmfz,tvtwnr,tvtime,tvzt,tvzt1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.fanhui);
        tvmfz=(TextView)findViewById(R.id.tvmfz);
        tvtwnr=(TextView)findViewById(R.id.tvtwnr);
        tvtime=(TextView)findViewById(R.id.tvtwsj);
        tvzt=(TextView)findViewById(R.id.tvzt);
        tvzt1=(TextView)findViewById(R.id.tvzt1);
        mq=(MyQuestions)getIntent().getSerializableExtra("en");
        tvmfz.setText(mq.getS_ID());
        tvtwnr.setText(mq.getQuestion());
        // Reads 13 characters from index 6, the millisecond count in a value shaped like
        // /Date(1438000000000)/, and formats it in the device's default time zone.
        long time1 = Long.valueOf(mq.getAddTime().substring(6, 19));
        Date date = new Date(time1);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        tvtime.setText(sdf.format(date));
        // Only 0 is shown as pending, and any other value as solved; the comment state below
        // follows the same rule.
        if(mq.getSolveState()==0){
            tvzt.setText("待解决");
        }else{
            tvzt.setText("已解决");
        }
        if(mq.getCommentState()==0){
            tvzt1.setText("未评论");
        }else{
            tvzt1.setText("已评论");
        }



    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }


}
