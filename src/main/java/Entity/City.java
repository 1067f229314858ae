/*
 * Serializable bean for one city node holding its ID, name, RootID, child indicator, layer, sort
 * value and Isopen setting. Every field except the name is an int, and each is kept by a getter
 * and setter pair with no validation.
 */
package Entity;

import java.io.Serializable;

/*
 * 城市类
 */
public class City implements Serializable {
	private int CityID;// 城市ID
	private String CityName;// 城市名称
	private int RootID;// 父级ID
	/**
	 * Child and Isopen are ints, not booleans, so any value is accepted; both read 0 before their
	 * setters run.
	 */
	private int Child;// 是否有子级
	private int Layer;// 所处层级
	private int Sort;// 排序
	private int Isopen;// 是否启用

	public int getIsopen() {
		return Isopen;
	}

	public void setIsopen(int isopen) {
		Isopen = isopen;
	}

	public int getSort() {
		return Sort;
	}

	public void setSort(int sort) {
		Sort = sort;
	}

	public int getLayer() {
		return Layer;
	}

	public void setLayer(int layer) {
		Layer = layer;
	}

	public int getChild() {
		return Child;
	}

	public void setChild(int child) {
		Child = child;
	}

	public int getRootID() {
		return RootID;
	}

	public void setRootID(int rootID) {
		RootID = rootID;
	}

	public String getCityName() {
		return CityName;
	}

	public void setCityName(String cityName) {
		CityName = cityName;
	}

	public int getCityID() {
		return CityID;
	}

	public void setCityID(int cityID) {
		CityID = cityID;
	}
}
