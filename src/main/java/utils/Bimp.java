package utils;

import Entity.PhotoUpImageItem;

import java.util.ArrayList;

/**
 * 图片的中转站：相册选中的本地图片，和要在画廊里看的网络图片
 */
public class Bimp {
    //从相册选中的图片（最多9张）
    public static ArrayList<PhotoUpImageItem> tempSelectBitmap = new ArrayList<PhotoUpImageItem>();
    //画廊要显示的图片地址
    public static ArrayList<String> tempSelectStringBitmap = new ArrayList<String>();
}
