/*
 * Queries and stores ticket rows for the perform lists, keyed on perform_group_id and filtered by
 * voucher_status strings. Most list queries sort first by voucher_status_id, a numeric rank that
 * saveOrUpdate derives from voucher_status before each write, then by seat area and seat
 * description. Writes are upserts keyed on voucher_id. By default they replace the voucher text
 * with a password-based encrypted, Base64 form. Query failures are printed and become empty lists,
 * zero counts or null.
 */
package cn.ixtanix.ralberel.db;

import android.util.Base64;

import cn.ixtanix.ralberel.WalletSdk;
import cn.ixtanix.ralberel.model.TicketModel;
import cn.ixtanix.ralberel.utils.PBEUtil;
import cn.ixtanix.ralberel.utils.PreferencesUtils;
import cn.ixtanix.ralberel.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.Selector;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class TicketDB {
	private static TicketDB instance;

	private TicketDB() {
		super();
	}

	public static TicketDB getInstance() {
		if (instance == null) {
			synchronized (TicketDB.class) {
				if (instance == null) {
					instance = new TicketDB();
				}
			}
		}
		return instance;
	}

	private DbManager getDb() {
		return MainDBManager.getInstance().getDb();
	}

    //查询所有
	public List<TicketModel> getTicketsListAll() {
		List<TicketModel> list = null;
		try {
			Selector selector = getDb().selector(TicketModel.class);
			list = selector.orderBy("voucher_status_id").orderBy("seat_area").orderBy("seat_desc").findAll();
		} catch (DbException e) {
			e.printStackTrace();
			list = new ArrayList<TicketModel>();
		}

		return list;
	}

    //待入场，对应perform_group_id
	public List<TicketModel> getTicketsListByPerFormGroupId(String perform_group_id) {
		List<TicketModel> list = null;
		try {
			Selector selector = getDb().selector(TicketModel.class);
			selector.where(WhereBuilder.b("perform_group_id", "=", perform_group_id).and("voucher_status", "!=", "001"));
			// limit(2) gives the short ticket list that PerformDB attaches to each perform in its
			// upcoming and ended lists.
			list = selector.orderBy("voucher_status_id").orderBy("seat_area").orderBy("seat_desc").limit(2).findAll();
		} catch (DbException e) {
			e.printStackTrace();
			list = new ArrayList<TicketModel>();
		}
		return list;
	}

    //待入场，对应perform_group_id，全部
	public List<TicketModel> getTicketsListByPerFormGroupIdAll(String perform_group_id) {
		List<TicketModel> list = null;
		try {
			Selector selector = getDb().selector(TicketModel.class);
			selector.where(WhereBuilder.b("perform_group_id", "=", perform_group_id).and("voucher_status", "!=", "001"));
			list = selector.orderBy("voucher_status_id").orderBy("seat_area").orderBy("seat_desc").findAll();
		} catch (DbException e) {
			e.printStackTrace();
			list = new ArrayList<TicketModel>();
		}
		return list;
	}

    //待入场，对应perform_group_id，分页
	public List<TicketModel> getTicketsListByPerFormGroupId(int skip, int pageSize, String perform_group_id) {
		List<TicketModel> list = null;
		try {
			Selector selector = getDb().selector(TicketModel.class);
			selector.where(WhereBuilder.b("perform_group_id", "=", perform_group_id).and("voucher_status", "!=", "001"));
			selector.limit(pageSize);
			// skip is a 1-based page number, not a row count: skip 2 with pageSize 20 gives offset
			// 20, and skip 1 gives offset 0.
			selector.offset((skip - 1) * pageSize);

			list = selector.orderBy("voucher_status_id").orderBy("seat_area").orderBy("seat_desc").findAll();
		} catch (DbException e) {
			e.printStackTrace();
			list = new ArrayList<TicketModel>();
		}
		return list;
	}

    //待入场，对应perform_group_id，count
	public long getTicketsListByPerFormGroupIdCount(String perform_group_id) {
		long count = 0;
		try {
			Selector selector = getDb().selector(TicketModel.class);
			selector.where(WhereBuilder.b("perform_group_id", "=", perform_group_id).and("voucher_status", "!=", "001"));
			// Counts the same rows as the capped query above but without the limit, so the result
			// can exceed 2.
			count = selector.count();
		} catch (DbException e) {
			e.printStackTrace();
		}
		return count;
	}

	//待使用，对应perform_group_id
	public List<TicketModel> getTicketsListByPerFormGroupIdNormal(String perform_group_id) {
		List<TicketModel> list = null;
		try {
			Selector selector = getDb().selector(TicketModel.class);
			selector.where(WhereBuilder.b("perform_group_id", "=", perform_group_id).and("voucher_status", "=", "000"));
			// Sorts only by seat, since every row here has status '000'.
			list = selector.orderBy("seat_area").orderBy("seat_desc").findAll();
		} catch (DbException e) {
			e.printStackTrace();
			list = new ArrayList<TicketModel>();
		}
		return list;
	}

	//待使用，对应perform_group_id，count
	public long getTicketsListByPerFormGroupIdNormalCount(String perform_group_id) {
		long count = 0;
		try {
			Selector selector = getDb().selector(TicketModel.class);
			selector.where(WhereBuilder.b("perform_group_id", "=", perform_group_id).and("voucher_status", "=", "000"));
			count = selector.count();
		} catch (DbException e) {
			e.printStackTrace();
		}
		return count;
	}

    //待使用，对应perform_group_id，分页
	public List<TicketModel> getTicketsListByPerFormGroupIdNormal(int skip, int pageSize, String perform_group_id) {
		List<TicketModel> list = null;
		try {
			Selector selector = getDb().selector(TicketModel.class);
			selector.where(WhereBuilder.b("perform_group_id", "=", perform_group_id).and("voucher_status", "=", "000"));
			selector.limit(pageSize);
			selector.offset((skip - 1) * pageSize);
			list = selector.orderBy("seat_area").orderBy("seat_desc").findAll();
		} catch (DbException e) {
			e.printStackTrace();
			list = new ArrayList<TicketModel>();
		}
		return list;
	}

	public List<TicketModel> getTicketsListByShowGroupIdAll(String show_group_id) {
		List<TicketModel> list = null;
		try {
			Selector selector = getDb().selector(TicketModel.class);
			selector.where(WhereBuilder.b("show_group_id", "=", show_group_id));
			list = selector.orderBy("voucher_status_id").orderBy("seat_area").orderBy("seat_desc").findAll();
		} catch (DbException e) {
			e.printStackTrace();
			list = new ArrayList<TicketModel>();
		}

		return list;
	}

    //按票Id 查询
	synchronized public TicketModel getVouch_idTicket(String vouch_id) {
		try {
			// A null or empty id returns null without querying. No match and a DbException also
			// return null.
			if (!StringUtils.isEmpty(vouch_id)) {
				Selector selector = getDb().selector(TicketModel.class)
						.where("voucher_id", "=", vouch_id);
				return (TicketModel) selector.findFirst();
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}

	synchronized public Boolean saveOrUpdate(TicketModel mdata) {
		return saveOrUpdate(mdata, true);
	}

	/**
	 * With false, encrypt_voucher is stored as given. With true, the field on mdata itself is
	 * overwritten with the encrypted text.
	 */
	synchronized public Boolean saveOrUpdate(TicketModel mdata, Boolean isNeedEncrypted) {
		if (mdata != null) {
			try {
				// 添加一張票
				if (isNeedEncrypted) {
					// initSalt's result is Base64-decoded into the salt below. The password is the
					// userId held in preferences.
					byte[] key = PBEUtil.initSalt(WalletSdk.mContext);
					byte[] data = mdata.getEncrypt_voucher().getBytes();

					// 加密
					byte[] encrypt = PBEUtil.encrypt(data, PreferencesUtils.getString(WalletSdk.mContext, "userId", ""), Base64.decode(key, Base64.NO_WRAP));
					// NO_WRAP leaves out line breaks, and the Base64 bytes become the text that is
					// stored.
					mdata.setEncrypt_voucher(new String(Base64.encode(encrypt, Base64.NO_WRAP)));
				}

				// voucher_status_id is a sort rank: status 0 maps to 1, 2 to 2, 100 to 3, 10 to 4,
				// 1 to 5, and any other value to 0. Ascending order therefore lists unrecognised
				// statuses first and status 1 last.
				int voucher_status = StringUtils.str2int(mdata.getVoucher_status());
				int voucher_status_id = 0;
				switch (voucher_status) {
					case 0:
						voucher_status_id = 1;
						break;
					case 2:
						voucher_status_id = 2;
						break;
					case 100:
						voucher_status_id = 3;
						break;
					case 10:
						voucher_status_id = 4;
						break;
					case 1:
						voucher_status_id = 5;
						break;
					default:
						voucher_status_id = 0;
						break;
				}

				mdata.setVoucher_status_id(voucher_status_id);
				Selector selector = getDb().selector(TicketModel.class)
						.where("voucher_id", "=", mdata.getVoucher_id());
				TicketModel o = (TicketModel) selector.findFirst();
				if (o != null) {
					// Reusing the stored id makes update replace the row with this voucher_id
					// instead of adding a duplicate.
					mdata.setId(o.getId());
					getDb().update(mdata);
				} else {
					getDb().save(mdata);
				}
				// Exceptions from encryption or from the database are caught below and give false.
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return false;
	}
}
