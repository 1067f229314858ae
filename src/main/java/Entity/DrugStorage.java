/*
 * Holds one drug's descriptive texts (efficacy, components, interactions, reactions, taboos,
 * storage and notes), along with a pinyin string, an IsHot int, a name, an image ID and a header.
 * It implements Comparable so that entries can be sorted by the initial letter of their names.
 * compareTo turns the first character of each name into pinyin through HanziToPinyin and compares
 * the upper-cased first letters.
 */
package Entity;

import utils.HanziToPinyin;

public class DrugStorage implements Comparable<DrugStorage> {
	private int Orders;
	private String PinYin;// 拼音
	private String Efficacy;// 主要功用
	private String Effect;// 主要成分
	private String Interaction;// 相互作用
	private String Component;// 成分
	private String Reaction;// 不良反应
	private String Taboo;// 禁忌
	private String Storage;// 贮藏
	private String Note;// 注意事项
	private int IsHot;// 是否热门
	private String name;
	private String imageId;
	private String header;

	public int getOrders() {
		return Orders;
	}

	public void setOrders(int orders) {
		Orders = orders;
	}

	public String getPinYin() {
		return PinYin;
	}

	public void setPinYin(String pinYin) {
		PinYin = pinYin;
	}

	public String getEfficacy() {
		return Efficacy;
	}

	public void setEfficacy(String efficacy) {
		Efficacy = efficacy;
	}

	public String getEffect() {
		return Effect;
	}

	public void setEffect(String effect) {
		Effect = effect;
	}

	public String getInteraction() {
		return Interaction;
	}

	public void setInteraction(String interaction) {
		Interaction = interaction;
	}

	public String getComponent() {
		return Component;
	}

	public void setComponent(String component) {
		Component = component;
	}

	public String getReaction() {
		return Reaction;
	}

	public void setReaction(String reaction) {
		Reaction = reaction;
	}

	public String getTaboo() {
		return Taboo;
	}

	public void setTaboo(String taboo) {
		Taboo = taboo;
	}

	public String getStorage() {
		return Storage;
	}

	public void setStorage(String storage) {
		Storage = storage;
	}

	public String getNote() {
		return Note;
	}

	public void setNote(String note) {
		Note = note;
	}

	public int getIsHot() {
		return IsHot;
	}

	public void setIsHot(int isHot) {
		IsHot = isHot;
	}

	public DrugStorage() {
	}

	/**
	 * Sets only name and imageId; every other field keeps its default, and header stays null until
	 * setHeader is called.
	 */
	public DrugStorage(String name, String imageId) {
		this.name = name;
		this.imageId = imageId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImageId() {
		return imageId;
	}

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	/**
	 * Both names must be non-null and non-empty: a null name throws NullPointerException, and an
	 * empty one makes substring(0, 1) throw. The first entry returned by HanziToPinyin is read, so
	 * that result must have one. Only initials are compared, so two names whose initials are both
	 * Z return 0 whatever follows. The stored PinYin field is not read; the initial is recomputed
	 * from name on every call.
	 */
	@Override
	public int compareTo(DrugStorage another) {
		String target1 = HanziToPinyin.getInstance()
				.get(this.getName().substring(0, 1)).get(0).target.substring(0,
				1).toUpperCase();
		String target2 = HanziToPinyin.getInstance()
				.get(another.getName().substring(0, 1)).get(0).target
				.substring(0, 1).toUpperCase();
		return target1.compareTo(target2);
	}
}
