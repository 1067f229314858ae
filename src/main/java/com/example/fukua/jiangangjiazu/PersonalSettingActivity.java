/*
 * A settings menu with entries to change the password, edit the profile and sign out. Each text
 * entry starts its own screen. The sign-out button deletes the stored account ID and then calls
 * Exit.tuichu. onCreate adds this activity to Exit.listActivity before wiring the listeners.
 */
package com.example.fukua.jiangangjiazu;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import utils.Exit;

/*
* 个人设置: 修改密码, 个人资料, 退出登录
*/
public class PersonalSettingActivity extends ActionBarActivity {
    private TextView tvxgmm, tvgrzl;
    private Button bttc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_setting);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.fanhui);
        // This activity is put into Exit.listActivity, a static list held by Exit, as soon as it
        // is created.
        Exit.listActivity.add(this);
        tvxgmm = (TextView) findViewById(R.id.tvxgmm);
        tvgrzl = (TextView) findViewById(R.id.tvgrzl);
        bttc = (Button) findViewById(R.id.bttc);
        //修改密码
        tvxgmm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The password screen is started on top of this one; this activity stays in place.
                startActivity(new Intent(PersonalSettingActivity.this, ChangePasswordActivity.class));
            }
        });
        //个人资料
        tvgrzl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PersonalSettingActivity.this, PersonaiprofileActivity.class));
            }
        });
        //退出登录: 清除账号, 关闭已登录的界面 (回到首页, 空间重新显示登录按钮)
        bttc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = getSharedPreferences("account", MODE_PRIVATE).edit();
                // Only the "ID" key is removed; other keys in "account" are left as they are, and
                // screens that read "ID" then get their default value.
                editor.remove("ID");
                // commit writes synchronously, so the ID is gone from storage before Exit.tuichu
                // runs.
                editor.commit();
                Exit.tuichu();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
