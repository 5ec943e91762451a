/*
 * Holds one item's position, size, stacking value z and id as plain integers, which can be set
 * directly or from decimal strings.
 */
package app.grid;

public class ItemLayoutParams {
	private int x;
	private int y;
	
	private int width;
	private int height;
	
	private int id;
	
	private int z;
	
	public ItemLayoutParams() {}
	
	public int getX() {
		return this.x;
	}
	
	public int getRight() {
		return this.getX() + this.getWidth();
	}
	
	public int getY() {
		return this.y;
	}
	
	public int getZ() {
		return this.z;
	}
	
	public int getWidth() {
		return this.width;
	}
	
	public int getHeight() {
		return this.height;
	}
	
	public int getId() {
		return this.id;
	}
	
	/**
	 * Each FromString setter uses Integer.parseInt, so null or non-numeric text throws
	 * NumberFormatException and leaves the field unchanged.
	 */
	public void setIdFromString(String string) {
		this.id = Integer.parseInt(string);
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public void setXFromString(String string) {
		this.x = Integer.parseInt(string);
	}
	
	public void setX(int x) {
		this.x = x;
	}
	
	public void setYFromString(String string) {
		this.y = Integer.parseInt(string);
	}
	
	public void setY(int y) {
		this.y = y;
	}
	
	public void setZFromString(String string) {
		this.z = Integer.parseInt(string);
	}
	
	public void setZ(int z) {
		this.z = z;
	}
	
	public void setWidthFromString(String x) {
		this.width = Integer.parseInt(x);
	}
	
	public void setWidth(int width) {
		this.width = width;
	}
	
	public void setHeightFromString(String x) {
		this.height = Integer.parseInt(x);
	}
	
	public void setHeight(int height) {
		this.height = height;
	}
}
