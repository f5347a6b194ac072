/*
 * Backs a RecyclerView of identity-document rows, each showing a person, a document number and a
 * document type, with a delete button that slides into view. Every row view is a SlidingButtonView
 * that reports open, close and touch events back to this adapter. The adapter tracks at most one
 * open row in mMenu and closes it when another row is touched, a row's content is tapped, or any
 * row is bound. Delete taps reach the listener, with the row's getHashIdCard() value, only while a
 * menu is open.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.common.util.DevicesUtil;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.bean.OrderSecurityId.IdInfosEntity;
import cn.ixtanix.trade.view.SlidingButtonView;

import java.util.ArrayList;
import java.util.List;

public class ContactsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        SlidingButtonView.IonSlidingButtonListener {

    /**
     * Backing list; setDatas swaps in the caller's list by reference, so later addData, removeData
     * and setAddressBeanList change that same list.
     */
    private List<IdInfosEntity> mDatas = new ArrayList<IdInfosEntity>();
    private IonSlidingViewClickListener mIDeleteBtnClickListener;

    private Context mContext;

    /**
     * The row whose sliding menu is currently open, or null when none is; menuIsOpen, both close
     * methods and the delete guard all read it.
     */
    private SlidingButtonView mMenu = null;

    public ContactsAdapter(Context context, IonSlidingViewClickListener iDeleteBtnClickListener) {
        mContext = context;
        mIDeleteBtnClickListener = iDeleteBtnClickListener;
    }


    /**
     * Keeps the passed list itself rather than a copy; a null list would make getItemCount throw
     * when it calls size().
     */
    public void setDatas(List<IdInfosEntity> mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    public void addData(IdInfosEntity contactBean) {
        mDatas.add(contactBean);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root's XML layout params are not applied; the width of
        // layout_content is set in code during binding.
        View view = LayoutInflater.from(mContext).inflate(R.layout.contacts_list_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final IdInfosEntity bean = mDatas.get(position);
        // 设置内容布局的宽为屏幕宽度
        ((ViewHolder) holder).layout_content.getLayoutParams().width = DevicesUtil.getScreenWidth();

        ((ViewHolder) holder).tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete click is only forwarded while some row's menu is open; with every
                // menu closed the tap does nothing.
                if (mMenu != null) {
                    mIDeleteBtnClickListener.onDeleteBtnClick(v, bean.getHashIdCard());
                }
            }
        });

        ((ViewHolder) holder).layout_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a row's content while any menu is open only collapses that menu, without
                // animation, and is not passed on.
                if (menuIsOpen()) {
                    closeMenuNoAnimation();
                }
            }
        });
        // Each field falls back to an empty string so a recycled holder never keeps text from the
        // row it showed before.
        if (!TextUtils.isEmpty(bean.getViewPeople())) {
            ( (ViewHolder) holder ).contact_username.setText(
                    bean.getViewPeople() );
        } else {
            ( (ViewHolder) holder ).contact_username.setText("");
        }
        if (!TextUtils.isEmpty(bean.getIdCard())) {
            ( (ViewHolder) holder ).contact_number.setText( bean.getIdCard() );
        } else {
            ( (ViewHolder) holder ).contact_number.setText("");
        }
        if (!TextUtils.isEmpty(bean.getTypeName())) {
            ( (ViewHolder) holder ).contact_idcard_type.setText(
                    bean.getTypeName() );
        } else {
            ( (ViewHolder) holder ).contact_idcard_type.setText("");
        }
        // Binding any row collapses whatever menu is open, so scrolling or a notify call resets
        // the open row.
        closeMenuNoAnimation();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout layout_content;
        public TextView tv_delete;

        public TextView contact_username;
        public TextView contact_number;
        public TextView contact_idcard_type;

        public ViewHolder(View itemView) {
            super(itemView);

            contact_username = (TextView) itemView.findViewById(R.id.contact_username);
            contact_number = (TextView) itemView.findViewById(R.id.contact_number);
            contact_idcard_type = (TextView) itemView.findViewById(R.id.contact_idcard_type);


            layout_content = (RelativeLayout) itemView.findViewById(R.id.layout_content);
            tv_delete = (TextView) itemView.findViewById(R.id.tv_delete);


            ((SlidingButtonView) itemView).setSlidingButtonListener(ContactsAdapter.this);
        }
    }

    /**
     * 菜单打开
     */
    @Override
    public void onMenuIsOpen(View view) {
        // Records the newly opened row as the single tracked open menu.
        mMenu = (SlidingButtonView) view;
    }

    /**
     * 滑动或者点击了Item监听
     */
    @Override
    public void onDownOrMove(SlidingButtonView slidingButtonView) {
        if (menuIsOpen()) {
            // Touching the row that is already open keeps it open; touching any other row closes
            // the open one with animation.
            if (mMenu != slidingButtonView) {
                closeMenu();
            }
        }
    }

    /**
     * 菜单关闭
     */
    @Override
    public void onMenuIsClosed(SlidingButtonView view) {
        // Clears the tracked row only when it is the one closing, then still tells the view itself
        // to close.
        if (mMenu == view) {
            mMenu = null;
        }
        view.closeMenu();
    }

    public void removeData(int position) {
        mDatas.remove(position);
        notifyItemRemoved( position );
        // Example: with 5 items, removing position 1 leaves 4, so positions 1 to 3 are marked
        // changed and rebind with their new positions; List.remove throws
        // IndexOutOfBoundsException outside 0 to size-1.
        notifyItemRangeChanged(position, mDatas.size() - position);
    }

    /**
     * 获取上所有的数据
     */
    public List<IdInfosEntity> getData(){
        // Returns the live backing list, not a copy.
        return mDatas;
    }

    /**
     * 设置地址的集合
     */
    public void setAddressBeanList(List<IdInfosEntity> addressBeanList) {
        // Clears and refills the current backing list in place; after setDatas that is the
        // caller's own list.
        mDatas.clear();
        mDatas.addAll(addressBeanList);
        notifyDataSetChanged();
    }

    /**
     * 获取纯在的地址信息大小
     * @return 地址信息
     */
    public int getAddressSize() {
        return mDatas.size();
    }

    /**
     * 关闭菜单
     */
    public void closeMenu() {
        if (mMenu != null) {
            // Closes with animation, unlike closeMenuNoAnimation below; both clear mMenu so no row
            // is tracked afterwards.
            mMenu.closeMenu();
            mMenu = null;
        }
    }

    /**
     * 关闭菜单不带动画
     */
    public void closeMenuNoAnimation() {
        if (mMenu != null) {
            mMenu.closeMenuNoAnimation();
            mMenu = null;
        }
    }

    /**
     * Boxed Boolean; true exactly when mMenu is set.
     */
    public Boolean menuIsOpen() {
        if (mMenu != null) {
            return true;
        }
        return false;
    }

    public void setOnSlidingViewClickListener(IonSlidingViewClickListener listener) {
        // Replaces the listener given to the constructor; the delete handler calls it without a
        // null check.
        this.mIDeleteBtnClickListener = listener;
    }

    /**
     * Callbacks for the owner; the delete button invokes onDeleteBtnClick with the row's
     * getHashIdCard() value.
     */
    public interface IonSlidingViewClickListener {
        void onItemClick(View v, int position);

        void onDeleteBtnClick(View v, String hashIdCard);
    }

}
