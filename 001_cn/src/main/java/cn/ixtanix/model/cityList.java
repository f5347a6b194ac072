package cn.ixtanix.model;

/**
 * One cinema of the city in the film cinema list: its id, name, address, distance in metres, the
 * lowest price, the sessions left, and whether it takes vouchers (juan) and seat picking (xuan),
 * 1 for yes.
 */
public class cityList {
	public long id;
	public String name;
	public String add;
	public double len;
	public double price;
	public int total;
	public int juan;
	public int xuan;
}
