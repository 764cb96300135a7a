/*
 * Lets the user publish a grab-order from a plan. It reads the plan number, serial number, unit
 * and carrier id from the launching intent, asks the presenter to load the plan, and shows the
 * result in findSucess. Start and end times come from a bottom time picker, vehicles and drivers
 * come back from two chooser screens over RxBus, and the price range and waybill count are typed
 * in. The confirm button checks these fields and passes them to the presenter's sendBill, and
 * sendSucess then closes the screen. Submission needs findSucess to have run first, because data
 * stays null until then.
 */
package com.pelterio.owner.ui.activity.carrier;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.rxbus.RxBus;
import com.vondear.rxtool.RxActivityTool;
import com.vondear.rxtool.RxConstTool;
import com.vondear.rxtool.RxTimeTool;
import com.vondear.rxtool.view.RxToast;
import com.pelterio.owner.R;
import com.pelterio.owner.base.BaseActivity;
import com.pelterio.owner.bean.CarCookPlanBean;
import com.pelterio.owner.bean.IssCarCookChooseBean;
import com.pelterio.owner.bean.PlanCarChooseBean;
import com.pelterio.owner.ui.presenter.IssOrderPresenter;
import com.pelterio.owner.ui.view.IssOrderView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class IssueOrderActivity extends BaseActivity<IssOrderView, IssOrderPresenter> implements View.OnClickListener, IssOrderView {

    private TimePickerView pvTime;
    /**
     * Plan loaded through findPlan. It is null until findSucess runs, and confirm refuses to send
     * while it is null.
     */
    private CarCookPlanBean data;
    /**
     * Plan serial number from the intent. It is sent with the bill and also handed to the cook
     * chooser under the key planNum.
     */
    private String planSerNum;
    /**
     * Carrier id from the intent, 0 when the extra is absent, forwarded to the vehicle chooser.
     */
    private int carrierId;
    private ArrayList<PlanCarChooseBean> planCarChooseResultBean;
    private ArrayList<IssCarCookChooseBean> carCook;
    /**
     * Sent as the first sendBill argument; no shown code changes it from 0.
     */
    private String goodsSourceStatus = "0";

    /**
     * Some ids come from com.pelterio.freight.transport.owner.R and others from this package's R.
     * The binding class resolves the same ids, so a change here must be made there too.
     */
    @BindView(com.pelterio.freight.transport.owner.R.id.tvStartTime)
    TextView tvStartTime;
    @BindView(com.pelterio.freight.transport.owner.R.id.tvEndTime)
    TextView tvEndTime;
    @BindView(R.id.etPlanMoney)
    EditText etPlanMoney;  //计划价格
    @BindView(R.id.tvLastNum)
    TextView tvLastNum;  //剩余计划量
    @BindView(com.pelterio.freight.transport.owner.R.id.tvCarType)
    TextView tvCarType;    //车型
    @BindView(R.id.tvCarSize)
    TextView tvCarSize;
    @BindView(R.id.btnQueryGo)
    Button btnQueryGo;    //确定
    @BindView(R.id.tvTimeLong)
    TextView tvTimeLong;   //时长计算
    @BindView(R.id.etLowNum)
    EditText etLowNum;   //低价
    @BindView(R.id.etHighNum)
    EditText etHighNum;   //高价
    @BindView(R.id.tvBillNum)
    EditText tvBillNum;   //单数
    @BindView(R.id.tvCar)
    TextView tvCar;      //车辆选择
    @BindView(R.id.tvIsChooseNum)
    TextView tvIsChooseNum;  //已选车辆数
    @BindView(R.id.tvCarCookChoose)
    TextView tvCarCookChoose;
    @BindView(R.id.tvPlanPrice)
    TextView tvPlanPrice;
    @BindView(R.id.tvTalkNum)
    TextView tvTalkNum;
    @BindView(R.id.tvLast)
    TextView tvLast;


    @Override
    public void refreData() {

    }

    @Override
    public void loadMore() {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_issue_order;
    }

    @Override
    public IssOrderPresenter initPresenter() {
        return new IssOrderPresenter();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // meteringCompany is the unit shown in three labels, so a unit of kg gives 计划价格(元/kg).
        String planNum = getIntent().getStringExtra("planNum");
        planSerNum = getIntent().getStringExtra("planSerNum");
        String meteringCompany = getIntent().getStringExtra("meteringCompany");
        tvPlanPrice.setText("计划价格(元/" + meteringCompany + ")");
        tvTalkNum.setText("议价区间(元/" + meteringCompany + ")");
        tvLast.setText("剩余计划量(" + meteringCompany + ")");
        carrierId = getIntent().getIntExtra("carrierId", 0);
        // The plan is fetched only when a plan number was passed. Otherwise data stays null and
        // confirm keeps showing 未获取到计划信息.
        if (!TextUtils.isEmpty(planNum)) {
            mPresenter.findPlan(planNum);
        }

        tvStartTime.setOnClickListener(this);
        tvEndTime.setOnClickListener(this);
        tvCar.setOnClickListener(this);


        // Receives vehicle picks from the chooser. Ids are joined into tranIds for submission and
        // names into tvCar, with the trailing comma cut off. For example, ids 3 and 7 give "3,7".
        RxBus.getDefault().subscribe(this, new RxBus.Callback<ArrayList<PlanCarChooseBean>>() {
            @Override
            public void onEvent(ArrayList<PlanCarChooseBean> bean) {
                if (!bean.isEmpty() && !(bean.get(0) instanceof PlanCarChooseBean)) return;
                StringBuffer stringBuffer = new StringBuffer();
                StringBuffer stringBuffer1 = new StringBuffer();
                for (int i = 0; i < bean.size(); i++) {
                    stringBuffer.append(bean.get(i).getTranId());
                    stringBuffer.append(",");
                    stringBuffer1.append(bean.get(i).getDriverName());
                    stringBuffer1.append(",");
                }
                stringBuffer.replace(stringBuffer.length() - 1, stringBuffer.length(), "");
                stringBuffer1.replace(stringBuffer1.length() - 1, stringBuffer1.length(), "");
                tvIsChooseNum.setText(bean.size() + "辆");
                tranIds = stringBuffer.toString();
                tvCar.setText(stringBuffer1.toString());
            }
        });
        // Sticky subscription, so a list posted before this screen subscribed is still delivered.
        // It fills car with the joined tranIds and tvCarCookChoose with driver names, the same way
        // as the callback above. Both callbacks write tvIsChooseNum, so the count shown comes from
        // whichever event arrived last.
        RxBus.getDefault().subscribeSticky(this, new RxBus.Callback<ArrayList<IssCarCookChooseBean>>() {
            @Override
            public void onEvent(ArrayList<IssCarCookChooseBean> beans) {
                if (!beans.isEmpty() && !(beans.get(0) instanceof IssCarCookChooseBean)) return;
                StringBuffer stringBuffer = new StringBuffer();
                StringBuffer stringBuffer1 = new StringBuffer();
                for (int i = 0; i < beans.size(); i++) {
                    stringBuffer.append(beans.get(i).getTranId());
                    stringBuffer.append(",");
                    stringBuffer1.append(beans.get(i).getDriverName());
                    stringBuffer1.append(",");
                }
                stringBuffer.replace(stringBuffer.length() - 1, stringBuffer.length(), "");
                stringBuffer1.replace(stringBuffer1.length() - 1, stringBuffer1.length(), "");
                car = stringBuffer.toString();
                tvCarCookChoose.setText(stringBuffer1.toString());
                tvIsChooseNum.setText(beans.size() + "辆");
            }
        });

        btnQueryGo.setOnClickListener(this);
        tvCarCookChoose.setOnClickListener(this);
        tvCar.setOnClickListener(this);


    }

    /**
     * Builds a fresh picker each time one opens, replacing pvTime. Type start writes tvStartTime
     * and timestart, and any other value writes the end fields. The stored time is epoch
     * milliseconds as text, so 5000 ms is stored as "5000". Once both times exist, tvTimeLong is
     * recalculated in minutes from the two displayed strings, so it updates whenever either side
     * is picked again.
     */
    private void initTimePicker(String type) {
        pvTime = new TimePickerBuilder(this, (date, v) -> {//选中事件回调
            if (type.equals("start")) {
                tvStartTime.setText(getTime(date));
                timestart = date.getTime() + "";
            } else {
                tvEndTime.setText(getTime(date));
                timeend = date.getTime() + "";
            }

            if (!TextUtils.isEmpty(timestart) && !TextUtils.isEmpty(timeend)) {
                tvTimeLong.setText(RxTimeTool.getIntervalTime(tvStartTime.getText().toString(), tvEndTime.getText().toString(), RxConstTool.TimeUnit.MIN) + "");
            }
        }).setTimeSelectChangeListener(date -> {
        }).setType(new boolean[]{true, true, true, true, true, true})
                .isDialog(true).addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).setItemVisibleCount(5).setLineSpacingMultiplier(2.0f).isAlphaGradient(true).build();
        // The picker is shown as a dialog. Its content is stretched to full width and anchored to
        // the bottom, and the window slides in from the bottom with a 0.3 dim behind it.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {

                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }

    }

    /**
     * Formats a picked date as yyyy-MM-dd HH:mm:ss in the default time zone. The minute interval
     * is computed from these texts, so the pattern and that computation must agree.
     */
    private String getTime(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    /**
     * Empty until a time is picked. They hold epoch milliseconds as text and are converted to
     * seconds on submit.
     */
    private String timestart = "";
    private String timeend = "";
    /**
     * car holds ids from the cook chooser and tranIds holds ids from the vehicle chooser. Both are
     * comma-joined and are sent empty if nothing was chosen.
     */
    private String car = "";
    private String tranIds = "";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.pelterio.freight.transport.owner.R.id.tvStartTime:  //选择时间
                // show must follow initTimePicker, which creates pvTime; before the first pick
                // pvTime is null.
                initTimePicker("start");
                pvTime.show();
                break;
            case com.pelterio.freight.transport.owner.R.id.tvEndTime:   //选择时间
                initTimePicker("end");
                pvTime.show();
                break;
            case R.id.tvCar:  //车辆选择
                Bundle bundle = new Bundle();
                bundle.putInt("carrierId", carrierId);
                RxActivityTool.skipActivity(context, IssCarChooseActivity.class, bundle);
                break;
            case R.id.tvCarCookChoose:
                Bundle bundle2 = new Bundle();
                bundle2.putString("planNum", planSerNum);
                RxActivityTool.skipActivity(context, IssCarCookChooseActivity.class, bundle2);
                break;
            case R.id.btnQueryGo:  //确定
                // Checks run in this order and stop at the first failure: range filled, low not
                // above high, both times chosen, waybill count filled, end not before start, plan
                // loaded. Equal start and end times pass.
                if (etLowNum.getText().toString().equals("") || etHighNum.getText().toString().equals("")) {
                    RxToast.info("请输入价格区间");
                    return;
                }
                // Equal low and high values pass; only a low value strictly above the high value
                // is rejected.
                if (Double.parseDouble(etLowNum.getText().toString()) > Double.parseDouble(etHighNum.getText().toString())) {
                    RxToast.info("无效议价区间");
                    return;
                }
                if (timestart.equals("") || timeend.equals("")) {
                    RxToast.info("请选择时间");
                    return;
                }
                if (tvBillNum.getText().toString().equals("")) {
                    RxToast.info("请输入运单数");
                    return;
                }
                if (Long.valueOf(timeend) - Long.valueOf(timestart) < 0) {
                    RxToast.info("开始时间不能大于结束时间");
                    return;
                }
                if (data == null) {
                    RxToast.info("未获取到计划信息");
                    return;
                }
                // Prices are sent in hundredths with a decimal tail, so 12.5 becomes "1250.0".
                // Times are sent in whole seconds, so "5000" ms becomes "5". The "1" and
                // empty-string arguments are fixed, and the duration is the minutes text shown in
                // tvTimeLong.
                mPresenter.sendBill(
                        goodsSourceStatus,
                        (Double.parseDouble(etLowNum.getText().toString()) * 100) + ""
                        , data.getOrderPlanId(), "1", tvTimeLong.getText().toString(),
                        car,
                        "", planSerNum,
                        (Long.valueOf(timestart) / 1000) + "",
                        (Long.valueOf(timeend) / 1000) + "",
                        tranIds, tvBillNum.getText().toString(), (Double.parseDouble(etHighNum.getText().toString()) * 100) + "");

                break;
        }
    }

    @Override
    public void findSucess(CarCookPlanBean bean) {
        data = bean;
        etPlanMoney.setText((bean.getFreightMoney() / 100.0) + "");
        tvLastNum.setText(bean.getPlanNum() + "");
        tvCarType.setText(bean.getCarType());
        tvCarSize.setText(bean.getCarSize());
    }

    @Override
    public String getTitleStr() {
        return "发布抢单";
    }


    @Override
    public void onBackIv() {
        super.onBackIv();
        finish();
    }

    @Override
    public void initEventAndData() {

    }

    @Override
    public void sendSucess(String bean) {
        finish();
    }
}
