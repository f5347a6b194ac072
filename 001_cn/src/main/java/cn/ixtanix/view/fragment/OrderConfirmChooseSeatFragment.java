/*
 * Runs the order-confirmation screen for seats already chosen. When the activity is created it
 * sends a preparation request carrying seatsId, cityId and the login key, with prepareHandler as
 * the reply target. populateSeatView then fills in the project details, one row per seat and the
 * delivery spinner, and updateAddressView switches between the postal and self-pickup layouts
 * according to addressResult.type. The static methods take the fragment as an argument, so the
 * handler and listener classes can drive the screen and read or write its private fields. Once an
 * order result is stored, showOrderDetail hides this fragment and opens OrderDetailFragment on
 * top.
 */
package cn.ixtanix.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixtanix.R;
import cn.ixtanix.controller.OrderController;
import cn.ixtanix.listenner.AddToOrderConfirmListener;
import cn.ixtanix.model.DeliveryMethod;
import cn.ixtanix.model.OrderConfirmAddress;
import cn.ixtanix.model.OrderConfirmAddressResult;
import cn.ixtanix.model.OrderConfirmInChooseSeatPromotionSeat;
import cn.ixtanix.model.OrderConfirmInChooseSeatResult;
import cn.ixtanix.model.OrderCreateResult;
import cn.ixtanix.ui.util.AnimationUtil;
import cn.ixtanix.util.SharedPreferenceUtil;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ChooseSeatAddAddressClickListener;
import unnamed.ChooseSeatAddressHandler;
import unnamed.ChooseSeatAmountHandler;
import unnamed.ChooseSeatBackClickListener;
import unnamed.ChooseSeatChangeAddressClickListener;
import unnamed.ChooseSeatDeliverySelectedListener;
import unnamed.ChooseSeatNoticeTouchListener;
import unnamed.ChooseSeatPayHandler;
import unnamed.ChooseSeatPrepareHandler;
import unnamed.ChooseSeatSubmitClickListener;

/**
 * 订单确认（选座版）
 */
public class OrderConfirmChooseSeatFragment extends DamaiSuperFragment implements AddToOrderConfirmListener {
    /**
     * Set in onCreateView. Every static method that touches views reads it, so none of them may
     * run before onCreateView.
     */
    private View rootView;
    /**
     * Read by populateSeatView and updateAddressView without a null check, so setChooseSeatResult
     * must be called before either runs.
     */
    private OrderConfirmInChooseSeatResult chooseSeatResult;
    /**
     * Its type field picks the branch in updateAddressView: 0 for the postal layout, 1 for the
     * self-pickup layout. Any other value leaves every address view unchanged.
     */
    private OrderConfirmAddressResult addressResult;

    /**
     * Taken from the fragment arguments in onCreate and defaults to 0 when absent. It is sent with
     * the prepare request and the amount request.
     */
    private int cityId;
    private String seatsId;
    private OrderCreateResult orderCreateResult;
    private String seatInfo;
    private String orderToken;
    private String paymentToken;
    private String validateCode;
    /**
     * Set to true only by sendData action 100 and set back to false only by resetOrderSubmitted.
     */
    private boolean orderSubmitted = false;

    /**
     * Holds the PKID of the postal address currently shown, and that value is sent with the amount
     * request. It stays 0 until one is shown, and resetAddressPkid returns it to 0.
     */
    private long addressPkid;

    private int savedCode;

    /**
     * Changed only by sendData action 100, and only when the incoming id is non-zero.
     */
    private long orderConfirmId;


    /**
     * Set from outside through setProjectType. It is passed to the address and amount requests,
     * and the value 9 shows the self-pickup alert layout.
     */
    private int projectType;

    /**
     * Read in both address branches for isVcard without a null check, so setDeliveryMethod must
     * run before updateAddressView.
     */
    private DeliveryMethod deliveryMethod;
    /**
     * Labels for the delivery spinner, in server order. deliveryMethods maps each label back to
     * its DeliveryMethod.
     */
    private ArrayList<String> deliveryNames;
    private HashMap<String, DeliveryMethod> deliveryMethods;
    private Spinner deliverySpinner;
    /**
     * Both the pay-way list and the name-to-index map are filled only through their static
     * setters.
     */
    private ArrayList<String> payWayNames;
    private HashMap<String, Integer> payWayIndexes;
    private Spinner payWaySpinner;

    /**
     * Container for the seat rows that populateSeatView adds.
     */
    private LinearLayout seatListLayout;

    /**
     * Each handler is built with this fragment, so a reply it processes can reach the fragment's
     * state through the static accessors.
     */
    private Handler prepareHandler = new ChooseSeatPrepareHandler(this);

    private Handler addressHandler = new ChooseSeatAddressHandler(this);

    /**
     * Not used inside this class; other classes get it through getPayHandler.
     */
    private Handler payHandler = new ChooseSeatPayHandler(this);

    private Handler amountHandler = new ChooseSeatAmountHandler(this);

    /**
     * Reached from a fragment stacked above this one, which is removed by popping the back stack.
     * Actions other than 100 and 200 only pop the stack.
     */
    @Override
    public void sendData(int action, long confirmId) {
        // popBackStack only schedules the pop, so both visibility changes take effect right away
        // and the bottom bar is left VISIBLE. If the pop later shows this fragment again after it
        // was hidden, onHiddenChanged sets the bar back to GONE.
        getActivity().findViewById(R.id.activity_bottom).setVisibility(View.GONE);
        getFragmentManager().popBackStack();
        getActivity().findViewById(R.id.activity_bottom).setVisibility(View.VISIBLE);
        switch (action) {
            case 100:
                // A confirmId of 0 keeps the previous orderConfirmId. For example, 0 after 42
                // leaves 42.
                if (confirmId != 0) orderConfirmId = confirmId;
                orderSubmitted = true;
                // Fetches the address list again and routes the reply to addressHandler.
                OrderController.getInstance().getOrderConfirmAddress(SharedPreferenceUtil.getLoginKey(getActivity()), projectType, getActivity(), addressHandler);
                break;
            // Redraws the address area with the first entry of the address list already held.
            case 200:
                updateAddressView(0);
                break;
        }
    }

    /**
     * Hides the activity's bottom bar each time this fragment becomes visible again, for example
     * after OrderDetailFragment is popped.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getActivity().findViewById(R.id.activity_bottom).setVisibility(View.GONE);
        }
    }

    /**
     * getArguments() must not be null here, because both values are read from it directly. seatsId
     * is null when its key is missing.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        cityId = getArguments().getInt("cityId", 0);
        seatsId = getArguments().getString("seatsId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.order_confirm_choose_seat_fragment, container, false);
        return rootView;
    }

    /**
     * The prepare request is sent before the listeners are attached. The listeners only need
     * rootView, which already exists by now.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().findViewById(R.id.activity_bottom).setVisibility(View.GONE);
        OrderController.getInstance().prepareToCreateOrderInChooseSeat(seatsId, cityId, SharedPreferenceUtil.getLoginKey(getActivity()), getActivity(), prepareHandler);
        rootView.findViewById(R.id.confirm_seat_book_notice).setOnTouchListener(new ChooseSeatNoticeTouchListener(this));
        rootView.findViewById(R.id.confirm_address_change_layout).setOnClickListener(new ChooseSeatChangeAddressClickListener(this));
        rootView.findViewById(R.id.confirm_choose_seat_back).setOnClickListener(new ChooseSeatBackClickListener(this));
        rootView.findViewById(R.id.confirm_choose_seat_put_order).setOnClickListener(new ChooseSeatSubmitClickListener(this));
    }

    /**
     * Fills the project header, the seat rows and the delivery spinner from chooseSeatResult. It
     * requires rootView, chooseSeatResult and chooseSeatResult.deliveryMethod to be non-null.
     * charge is turned into text with String.valueOf.
     */
    public static void populateSeatView(OrderConfirmChooseSeatFragment fragment) {
        ((TextView) fragment.rootView.findViewById(R.id.comm_project_title)).setText(fragment.chooseSeatResult.projectName);
        ((TextView) fragment.rootView.findViewById(R.id.confirm_project_place)).setText(fragment.chooseSeatResult.venueName);
        ((TextView) fragment.rootView.findViewById(R.id.confirm_order_project_time)).setText(fragment.chooseSeatResult.startTime);
        ((TextView) fragment.rootView.findViewById(R.id.confirm_order_project_price)).setText(String.valueOf(fragment.chooseSeatResult.charge));
        // The layout is looked up again on each call and stored for later use.
        fragment.seatListLayout = (LinearLayout) fragment.rootView.findViewById(R.id.confirm_order_choose_seat_list);
        if (fragment.chooseSeatResult.data != null) {
            // count is 1-based and serves as both the row number shown on each row's button and
            // the parity used for the background colour.
            int count = 0;
            for (OrderConfirmInChooseSeatPromotionSeat seat : fragment.chooseSeatResult.data) {
                count++;
                LinearLayout layout = new LinearLayout(fragment.getActivity());
                fragment.getActivity().getLayoutInflater().inflate(R.layout.order_confirm_choose_seat_item, layout);
                int color1 = fragment.getResources().getColor(R.color.order_choose_seat_item_bg1);
                int color2 = fragment.getResources().getColor(R.color.order_choose_seat_item_bg2);
                // Three seats give rows 1, 2 and 3 with backgrounds bg1, bg2 and bg1, and button
                // labels "1", "2" and "3".
                if (count % 2 == 0) {
                    layout.setBackgroundColor(color2);
                } else {
                    layout.setBackgroundColor(color1);
                }
                ((TextView) layout.findViewById(R.id.order_choose_seat_item_seat_num)).setText(seat.seatNo);
                ((TextView) layout.findViewById(R.id.order_choose_seat_item_price)).setText(seat.seatPrice);
                ((TextView) layout.findViewById(R.id.order_choose_seat_item_type)).setText(seat.area);
                ((Button) layout.findViewById(R.id.order_choose_seat_item_count)).setText(String.valueOf(count));
                // Rows are added after whatever the layout already holds.
                fragment.seatListLayout.addView(layout);
            }
        }

        // New collections are built on each call, replacing the previous ones, and the spinner
        // receives a fresh adapter.
        fragment.deliveryNames = new ArrayList<String>();
        fragment.deliveryMethods = new HashMap<String, DeliveryMethod>();
        for (int i = 0; i < fragment.chooseSeatResult.deliveryMethod.size(); ++i) {
            DeliveryMethod deliveryMethod = fragment.chooseSeatResult.deliveryMethod.get(i);
            fragment.deliveryNames.add(deliveryMethod.name);
            // When two methods share a name, the list shows both labels but the map keeps only the
            // later DeliveryMethod.
            fragment.deliveryMethods.put(deliveryMethod.name, deliveryMethod);
        }
        fragment.deliverySpinner = (Spinner) fragment.rootView.findViewById(R.id.delivery_spinner);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(fragment.getActivity(), R.layout.spinner_item, fragment.deliveryNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        fragment.deliverySpinner.setAdapter(adapter);
        // The listener is attached after the adapter, so choosing an item goes through
        // ChooseSeatDeliverySelectedListener.
        fragment.deliverySpinner.setOnItemSelectedListener(new ChooseSeatDeliverySelectedListener(fragment));
    }

    /**
     * Needs orderCreateResult to be set, because its orderid is passed on. It records an analytics
     * "order" event and shows a short toast before switching fragments.
     */
    public static void showOrderDetail(OrderConfirmChooseSeatFragment fragment) {
        MobclickAgent.onEvent(fragment.getActivity(),"order");
        Toast.makeText(fragment.getActivity(), "下单成功", Toast.LENGTH_SHORT).show();
        FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
        AnimationUtil.startFragmentsAnimationWithRightInLeftOut(transaction);
        // Looks up this screen by the tag "orderConfirmChooseSeatFragment", so the screen must
        // have been added under exactly that tag.
        transaction.hide(fragment.getFragmentManager().findFragmentByTag("orderConfirmChooseSeatFragment"));
        OrderDetailFragment orderDetailFragment = new OrderDetailFragment();
        Bundle args = new Bundle();
        args.putBoolean("isFromOrderConfirm", true);
        // OrderDetailFragment receives isFromOrderConfirm=true and the new order id.
        args.putLong("orderId", fragment.orderCreateResult.orderid);
        orderDetailFragment.setArguments(args);
        transaction.add(R.id.main_layout, orderDetailFragment, "order_detail");
        // Adding the transaction to the back stack lets back navigation pop the detail view and
        // show this fragment again, which in turn fires onHiddenChanged(false).
        transaction.addToBackStack("order_detail");
        transaction.commit();
    }

    /**
     * A static bridge to the private updateAddressView for code outside this class.
     */
    public static void refreshAddressView(OrderConfirmChooseSeatFragment fragment, int whichAddress) {
        fragment.updateAddressView(whichAddress);
    }

    /**
     * Requires addressResult, deliveryMethod and chooseSeatResult to be non-null. Only the postal
     * branch uses whichAddress.
     */
    private void updateAddressView(int whichAddress) {
        // In the postal layout, the address body appears only when at least one address exists;
        // otherwise a clickable notice is shown instead.
        if (addressResult.type == 0) {
            rootView.findViewById(R.id.confirm_address_post_layout).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.confirm_address_self_extract_layout).setVisibility(View.GONE);
            if (addressResult.ad != null && addressResult.ad.size() > 0) {
                rootView.findViewById(R.id.confirm_address_body).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.confirm_address_notice).setVisibility(View.GONE);
                // When ad is not empty it must hold an entry at whichAddress.
                OrderConfirmAddress address = addressResult.ad.get(whichAddress);
                ((TextView) rootView.findViewById(R.id.confirm_address_name)).setText(address.UserName);
                ((TextView) rootView.findViewById(R.id.confirm_address_mobile)).setText(address.Phone);
                ((TextView) rootView.findViewById(R.id.confirm_address_detail)).setText(address.Address);
                // The chosen address's PKID is stored and then passed to the amount and pay-way
                // request, whose reply goes to amountHandler.
                addressPkid = address.PKID;
                OrderController.getInstance().getOrderConfirmAmountAndPayWayChooseSeat(SharedPreferenceUtil.getLoginKey(getActivity()), seatsId, cityId, projectType, addressPkid, getActivity(), amountHandler);
            } else {
                rootView.findViewById(R.id.confirm_address_body).setVisibility(View.GONE);
                rootView.findViewById(R.id.confirm_address_notice).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.confirm_address_notice).setOnClickListener(new ChooseSeatAddAddressClickListener(this));
            }
            // When isVcard is set, the postal branch shows the mobile notice.
            if (deliveryMethod.isVcard) {
                rootView.findViewById(R.id.confirm_order_mobile_notice_layout).setVisibility(View.VISIBLE);
            } else {
                rootView.findViewById(R.id.confirm_order_mobile_notice_layout).setVisibility(View.GONE);
            }
            if (chooseSeatResult.isValidateCode) {
                rootView.findViewById(R.id.confirm_order_validate_layout).setVisibility(View.VISIBLE);
            } else {
                rootView.findViewById(R.id.confirm_order_validate_layout).setVisibility(View.GONE);
            }
        } else if (addressResult.type == 1) {
            rootView.findViewById(R.id.confirm_address_post_layout).setVisibility(View.GONE);
            rootView.findViewById(R.id.confirm_address_self_extract_layout).setVisibility(View.VISIBLE);

            // The value 9 is the only projectType that shows this alert layout.
            if (projectType == 9) {
                rootView.findViewById(R.id.layout_without_bank_card_alert).setVisibility(View.VISIBLE);
            } else {
                rootView.findViewById(R.id.layout_without_bank_card_alert).setVisibility(View.GONE);
            }

            if (addressResult.ad != null && addressResult.ad.size() > 0) {
                // The fields are always filled from the first entry, whatever whichAddress is.
                OrderConfirmAddress address = addressResult.ad.get(0);
                ((EditText) rootView.findViewById(R.id.layout_without_bank_card_name_input)).setText(address.UserName);
                ((EditText) rootView.findViewById(R.id.layout_without_bank_card_phone_number_input)).setText(address.Phone);
            } else {
                ((EditText) rootView.findViewById(R.id.layout_without_bank_card_name_input)).setText("");
                ((EditText) rootView.findViewById(R.id.layout_without_bank_card_phone_number_input)).setText("");
            }

            // When isVcard is set, the self-pickup branch shows the express layout, and it uses
            // its own validate layout (layout1) rather than the postal one.
            if (deliveryMethod.isVcard) {
                rootView.findViewById(R.id.confirm_express_layout).setVisibility(View.VISIBLE);
            } else {
                rootView.findViewById(R.id.confirm_express_layout).setVisibility(View.GONE);
            }
            if (chooseSeatResult.isValidateCode) {
                rootView.findViewById(R.id.confirm_order_validate_layout1).setVisibility(View.VISIBLE);
            } else {
                rootView.findViewById(R.id.confirm_order_validate_layout1).setVisibility(View.GONE);
            }
        }
    }

    /**
     * This accessor and the ones below give other classes read and write access to private fields.
     * The setters store the reference they are given.
     */
    public static View getRootView(OrderConfirmChooseSeatFragment fragment) {
        return fragment.rootView;
    }

    /**
     * The only way to reach payHandler, which is passed to requests sent from outside this class.
     */
    public static Handler getPayHandler(OrderConfirmChooseSeatFragment fragment) {
        return fragment.payHandler;
    }

    public static Handler getAddressHandler(OrderConfirmChooseSeatFragment fragment) {
        return fragment.addressHandler;
    }

    public static OrderCreateResult getOrderCreateResult(OrderConfirmChooseSeatFragment fragment) {
        return fragment.orderCreateResult;
    }

    public static void setOrderCreateResult(OrderConfirmChooseSeatFragment fragment, OrderCreateResult orderCreateResult) {
        fragment.orderCreateResult = orderCreateResult;
    }

    public static OrderConfirmAddressResult getAddressResult(OrderConfirmChooseSeatFragment fragment) {
        return fragment.addressResult;
    }

    public static void setAddressResult(OrderConfirmChooseSeatFragment fragment, OrderConfirmAddressResult addressResult) {
        fragment.addressResult = addressResult;
    }

    /**
     * Returns the raw map built by populateSeatView. It is null until populateSeatView has run.
     */
    public static HashMap getDeliveryMethods(OrderConfirmChooseSeatFragment fragment) {
        return fragment.deliveryMethods;
    }

    public static OrderConfirmInChooseSeatResult getChooseSeatResult(OrderConfirmChooseSeatFragment fragment) {
        return fragment.chooseSeatResult;
    }

    public static void setChooseSeatResult(OrderConfirmChooseSeatFragment fragment, OrderConfirmInChooseSeatResult chooseSeatResult) {
        fragment.chooseSeatResult = chooseSeatResult;
    }

    public static HashMap getPayWayIndexes(OrderConfirmChooseSeatFragment fragment) {
        return fragment.payWayIndexes;
    }

    /**
     * The raw map is stored as given, with no type check.
     */
    public static void setPayWayIndexes(OrderConfirmChooseSeatFragment fragment, HashMap payWayIndexes) {
        fragment.payWayIndexes = payWayIndexes;
    }

    public static ArrayList getPayWayNames(OrderConfirmChooseSeatFragment fragment) {
        return fragment.payWayNames;
    }

    public static void setPayWayNames(OrderConfirmChooseSeatFragment fragment, ArrayList payWayNames) {
        fragment.payWayNames = payWayNames;
    }

    public static Spinner getPayWaySpinner(OrderConfirmChooseSeatFragment fragment) {
        return fragment.payWaySpinner;
    }

    public static void setPayWaySpinner(OrderConfirmChooseSeatFragment fragment, Spinner payWaySpinner) {
        fragment.payWaySpinner = payWaySpinner;
    }

    /**
     * Returns 0 until sendData action 100 has supplied a non-zero id.
     */
    public static long getOrderConfirmId(OrderConfirmChooseSeatFragment fragment) {
        return fragment.orderConfirmId;
    }

    public static boolean isOrderSubmitted(OrderConfirmChooseSeatFragment fragment) {
        return fragment.orderSubmitted;
    }

    /**
     * Sets the flag back to false. Only sendData action 100 sets it to true again.
     */
    public static void resetOrderSubmitted(OrderConfirmChooseSeatFragment fragment) {
        fragment.orderSubmitted = false;
    }

    public static DeliveryMethod getDeliveryMethod(OrderConfirmChooseSeatFragment fragment) {
        return fragment.deliveryMethod;
    }

    public static void setDeliveryMethod(OrderConfirmChooseSeatFragment fragment, DeliveryMethod deliveryMethod) {
        fragment.deliveryMethod = deliveryMethod;
    }

    public static String getSeatInfo(OrderConfirmChooseSeatFragment fragment) {
        return fragment.seatInfo;
    }

    public static void setSeatInfo(OrderConfirmChooseSeatFragment fragment, String seatInfo) {
        fragment.seatInfo = seatInfo;
    }

    public static String getValidateCode(OrderConfirmChooseSeatFragment fragment) {
        return fragment.validateCode;
    }

    public static void setValidateCode(OrderConfirmChooseSeatFragment fragment, String validateCode) {
        fragment.validateCode = validateCode;
    }

    public static String getPaymentToken(OrderConfirmChooseSeatFragment fragment) {
        return fragment.paymentToken;
    }

    public static void setPaymentToken(OrderConfirmChooseSeatFragment fragment, String paymentToken) {
        fragment.paymentToken = paymentToken;
    }

    public static String getOrderToken(OrderConfirmChooseSeatFragment fragment) {
        return fragment.orderToken;
    }

    public static void setOrderToken(OrderConfirmChooseSeatFragment fragment, String orderToken) {
        fragment.orderToken = orderToken;
    }

    public static void setSavedCode(OrderConfirmChooseSeatFragment fragment, int savedCode) {
        fragment.savedCode = savedCode;
    }

    public static long getAddressPkid(OrderConfirmChooseSeatFragment fragment) {
        return fragment.addressPkid;
    }

    /**
     * Returns addressPkid to 0, the same value it holds before any postal address is shown.
     */
    public static void resetAddressPkid(OrderConfirmChooseSeatFragment fragment) {
        fragment.addressPkid = 0;
    }

    public static int getProjectType(OrderConfirmChooseSeatFragment fragment) {
        return fragment.projectType;
    }

    public static void setProjectType(OrderConfirmChooseSeatFragment fragment, int projectType) {
        fragment.projectType = projectType;
    }

    /**
     * Returns seatsId exactly as read from the arguments in onCreate.
     */
    public static String getSeatsId(OrderConfirmChooseSeatFragment fragment) {
        return fragment.seatsId;
    }

    public static int getCityId(OrderConfirmChooseSeatFragment fragment) {
        return fragment.cityId;
    }



}
