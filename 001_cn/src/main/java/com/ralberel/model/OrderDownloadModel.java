/*
 * Plain data holder for one downloaded order or voucher record, extending BaseModel with
 * string-only fields and matching getters and setters. Nothing here validates or converts values,
 * so prices, times and statuses stay as whatever text was set. Two accessor pairs override
 * BaseModel's, so those values live in this class's own fields.
 */
package com.ralberel.model;

import com.ralberel.base.BaseModel;

public class OrderDownloadModel extends BaseModel{
	/**
	 * Every field is a String, including price and the time fields, so any numeric or date parsing
	 * must be done by the caller.
	 */
	private String id;
	private String data_status;
	private String name;
	private String project_image;
	private String voucher_id;
	private String show_group_id;
	private String price;
	/**
	 * ticket_seat starts as an empty string rather than null, so getTicket_seat returns "" until
	 * something else is set. setTicket_seat(null) still stores null.
	 */
	private String ticket_seat = "";
	private String perform_start_time;
	private String expiry_time;
	private String perform_id;
	private String venue_name;
	private String encrypt_voucher;
	/**
	 * secret_key and encrypt_voucher are stored and returned exactly as given; this class does no
	 * encryption or decryption of them.
	 */
	private String secret_key;
	private String sort_time;
	private String read_status;
	private String voucher_type;
	private String use_desc;
	private String token;
	private String extend_data;
	private String key;
	private String label;
	private String value;
	
	public String getPerform_id() {
		return perform_id;
	}

	public void setPerform_id(String perform_id) {
		this.perform_id = perform_id;
	}

	public String getData_status() {
		return data_status;
	}

	public void setData_status(String data_status) {
		this.data_status = data_status;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Overrides BaseModel's accessor and reads this class's own token field. A caller holding a
	 * BaseModel reference therefore gets the value set through setToken here, not through
	 * BaseModel's implementation.
	 */
	@Override
	public String getToken() {
		return token;
	}

	@Override
	public void setToken(String token) {
		this.token = token;
	}

	public String getVoucher_id() {
		return voucher_id;
	}

	public void setVoucher_id(String voucher_id) {
		this.voucher_id = voucher_id;
	}

	public String getShow_group_id() {
		return show_group_id;
	}

	public void setShow_group_id(String show_group_id) {
		this.show_group_id = show_group_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEncrypt_voucher() {
		return encrypt_voucher;
	}

	public void setEncrypt_voucher(String encrypt_voucher) {
		this.encrypt_voucher = encrypt_voucher;
	}

	public String getProject_image() {
		return project_image;
	}

	public void setProject_image(String project_image) {
		this.project_image = project_image;
	}

	public String getSecret_key() {
		return secret_key;
	}

	public void setSecret_key(String secret_key) {
		this.secret_key = secret_key;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getSort_time() {
		return sort_time;
	}

	public void setSort_time(String sort_time) {
		this.sort_time = sort_time;
	}

	public String getRead_status() {
		return read_status;
	}

	public void setRead_status(String read_status) {
		this.read_status = read_status;
	}

	public String getTicket_seat() {
		return ticket_seat;
	}

	public void setTicket_seat(String ticket_seat) {
		this.ticket_seat = ticket_seat;
	}

	/**
	 * As with token, the override keeps use_desc in this class, so BaseModel's version is bypassed
	 * for instances of this type.
	 */
	@Override
	public String getUse_desc() {
		return use_desc;
	}

	@Override
	public void setUse_desc(String use_desc) {
		this.use_desc = use_desc;
	}

	public String getVoucher_type() {
		return voucher_type;
	}

	public void setVoucher_type(String voucher_type) {
		this.voucher_type = voucher_type;
	}

	public String getVenue_name() {
		return venue_name;
	}

	public void setVenue_name(String venue_name) {
		this.venue_name = venue_name;
	}

	public String getPerform_start_time() {
		return perform_start_time;
	}

	public void setPerform_start_time(String perform_start_time) {
		this.perform_start_time = perform_start_time;
	}

	public String getExpiry_time() {
		return expiry_time;
	}

	public void setExpiry_time(String expiry_time) {
		this.expiry_time = expiry_time;
	}

	public String getExtend_data() {
		return extend_data;
	}

	public void setExtend_data(String extend_data) {
		this.extend_data = extend_data;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
	
}
