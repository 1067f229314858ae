package com.example.fukua.jiangangjiazu;

/*
* 检查资料详情 (extra "int" = the record): title, time and pictures of por 13, as CaseDetailsActivity shows them
* */
public class ListDetailsActivity extends CaseDetailsActivity {
}
