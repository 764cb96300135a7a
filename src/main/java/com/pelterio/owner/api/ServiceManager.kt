/*
 * Builds, once, the full set of HTTP endpoint URLs the app calls, as strings on a single shared
 * object. A base address is read from the JVM system property api.base when the object is first
 * accessed, with a built-in host as the fallback. The init block appends a fixed path to that base
 * for nearly every endpoint. The properties are declared without values and get them in init, so
 * their own order doesn't matter, but BaseUrl must already hold its value when init runs. Callers
 * only read these strings; no request is sent here.
 */
package com.pelterio.owner.api

/**
 * As a Kotlin object it is created on first access and its init runs once, so from then on every
 * URL stays fixed except the var dunOneClickLogin.
 */
object ServiceManager {

    /**
     * Each val declared here without an initializer must be assigned exactly once in init; the
     * compiler rejects a new endpoint that is declared but never assigned there.
     */
    val GetCodeUrl: String
    val LoginUrl: String
    /**
     * The only var endpoint, so any code may overwrite it after init and later readers see
     * whatever was stored last; it starts as BaseUrl plus /ws/oneClickLogin.
     */
    var dunOneClickLogin: String
    val UserProFile: String
    val USERR: String
    val YINSI:String

    //车主认证
    val FindDriverAuthInFo: String
    /**
     * CardUpLoad through SaveLicenseUpLoad all map to paths under /ws/cust that end in
     * OssUploading.
     */
    val CardUpLoad: String
    val LicenCeUpLoad: String
    val TranOSSUpLoad: String
    val SaveWayTran: String
    val SaveLicenseUpLoad: String
    val FindCarDiscern: String
    val FindCarList: String

    //货源
    val planDetails: String
    val scanCodePlan: String
    val findHomePlan: String
    val sendPic: String
    val confirWayBill: String

    //运单
    val dirverFindOrder: String
    val dirverOffer: String
    val findInFoByCode: String
    val saveRipe: String
    val findDirverGoods: String
    val dirverGoodsOffer: String
    val goodsFindDetails: String
    val findWayBillType: String
    val pleaseBack: String

    //通知
    val boundDeviceToken: String
    val findMessageHistory: String
    val findMessageDeatils: String
    val findOrderBreak: String

    //评价
    val evaLuation: String
    /**
     * Resolves to /ws/provincesCities/getData, which sits outside the evaluation paths it is
     * declared among.
     */
    val getDataAddress: String
    val insertEvalutaion: String
    val manageEvaLuation: String
    val findWayBillDetails: String

    //常跑路线
    val saveDirverWay: String
    val findDirverWay: String
    val closeWayBill: String
    val receiveWaybill: String
    val statisticsWaybill: String

    //支付
    val checkOrderAnount: String
    val findCustomerByUserId: String
    val queryBankCard: String
    val withBindCard: String
    val findCard: String
    val active: String
    /**
     * The password endpoints all sit under /ws/paycipher, but their paths don't follow the
     * property names: setPassWord is /message, upDatePassWord is /messages and findPassWord is
     * /messagesz.
     */
    val queryPassWord: String
    val setPassWord: String
    val upDatePassWord: String
    val upDateSendCode: String
    val findPassWord: String
    val validity: String
    val depositTwo: String
    val findMonthDetail: String
    val queryPayDetails: String
    val findOrderSettleListDriver: String
    val findOrderSettleYetListDriver: String
    val queryWithdraw:String

    //意见
    val saveOpinion: String
    val saveImg: String

    //版本控制
    val queryVersionControl: String

    //货主认证
    val findAuthStatus:String
    /**
     * saveTran is /ws/cust/saveTran; findDriverWayById and updateDriverWayById join saveDirverWay
     * and findDirverWay under /ws/driverWay.
     */
    val saveTran:String
    val findDriverWayById:String
    val updateDriverWayById:String

    //货主公司单位认证
    val findCarriersAuth:String//查询货主是否企业认证
    val findCarriersInfo:String//查询货主企业认证信息
    val saveCarriersCompany:String//保存拍摄进来的信息（营业执照，工商等）
    val saveCarriersCard:String//保存银行卡信息

    val findCarriersMy:String
    val emailAuth:String
    val sendCodeEmail:String
    val findMyCarriers:String
    val findMyDriver:String

    //车队管理
    val findCarriersByPhone:String//查询车队用户
    val saveCarriers:String//添加车队
    val findDriverByPhone:String
    val saveDriver:String
    val updatePayObject:String//设置车主为默认接单人
    val deleteCarriersDriver:String//删除车主


    val updateApplyPause:String//车主停用
    val updateApplyRecover:String//车主启用
    val updateApplyReplaceCarriers:String//车队换队

    //货主车队绑定
    val findCarrierAddsShipper:String
    val findConsignorList:String
    val saveCarrierAddsShipper:String//保存绑定车队
    val updateCustCarriersConsignor:String//车队改变状态
    val deleteCarrierAddsShipper:String//删除车队

    //货源发布
    val findPlanType:String//按类型查询货源单
    val closePlan:String//删除单
    /**
     * Holds the same URL as saveWayBill, since both are assigned BaseUrl plus
     * /ws/shipperWaybill/saveWaybill.
     */
    val saveSendBill:String//发布单
    val findPlanByPlanId:String
    val consignorTakeBackPlan:String //收回发布的单

    //指派车队
    val findPlanDriverCar:String //查询车队
    /**
     * Its path is /ws/cust/findMyDriverByCarriersId, not a name built from clickPlanCar.
     */
    val clickPlanCar:String

    val findPayFreightForwarder:String//查询货主设置的运费
    val savePayFreightForwarder:String//保存运费
    val deletePayFreightForwarder:String//删除运费
    val findPayFreightForwarderList:String//查询可选运费


    val sendOrder:String//长跑报价
    val saveWayBill:String//直接发单


    /**
     * Resolves to /ws/cust/findTranIdByDriverId, alongside findAuthStatus in the /ws/cust group.
     */
    val findTranIdByDriverId:String//查询货主是否认证

    val findWaybillLocus:String//轨迹记录
    val queryCompanyBindCard:String//查询企业绑卡
    val waybillQueryConditions:String

    val sourcingCenterSearchCondition:String

    /**
     * Resolves to /ws/pushMessageHistory/dealMessageDetail, the same group as findMessageHistory
     * and findMessageDeatils.
     */
    val dealMessageDetailDriver:String

    /**
     * Resolves to /ws/logout, directly under /ws rather than inside a module folder like the other
     * endpoints.
     */
    val userLogout:String


    val findDistanceByWaybillNum:String


    val findWaybillPickU:String
    val findCarLocationByWaybillNum:String
    val findCarLocation:String //货主地图

    val saveWaybillMsgRecord:String

    val findDriverOrderWaybill:String
    val updateDriverStatus:String

    val findFileAddrByPlan:String


    val Token: String = ""


     // The system property api.base points the app at another server.
     val BaseUrl: String = System.getProperty("api.base", "https://api.logistics.example/android")

    init {
        //注册短信验证码
        GetCodeUrl = BaseUrl + "/ws/sendAuthNum"
        //验证码登录
        LoginUrl = BaseUrl + "/ws/authMobile"
        //一键登录
        dunOneClickLogin = BaseUrl + "/ws/oneClickLogin"
        //获取用户信息
        UserProFile = BaseUrl + "/system/user/profile"
        //用户服务
        USERR="https://admin.logistics.example/newUserService"

       // Like USERR, this is written as a full address rather than built from BaseUrl, so setting
       // api.base leaves both pointing at the admin host.
       YINSI="https://admin.logistics.example/driverprivacy"


        //查询司机认证信息
        FindDriverAuthInFo = BaseUrl + "/ws/cust/findDriverAuthInfo"
        // Concatenation happens once, here; changing api.base after the object has been accessed
        // doesn't change any of these strings.
        CardUpLoad = BaseUrl + "/ws/cust/cardOssUploading"
        LicenCeUpLoad = BaseUrl + "/ws/cust/licenceOssUploading"
        TranOSSUpLoad = BaseUrl + "/ws/cust/saveTranOssUploading"
        SaveWayTran = BaseUrl + "/ws/cust/saveWayTranOssUploading"
        SaveLicenseUpLoad = BaseUrl + "/ws/cust/saveLicenseOssUploading"
        //识别
        FindCarDiscern = BaseUrl + "/ws/cust/findCarDiscern"
        FindCarList = BaseUrl + "/ws/cust/findCarList"


        //查询货源详情
        planDetails = BaseUrl + "/ws/plan/findPlanDetails"
        //货物扫码
        scanCodePlan = BaseUrl + "/ws/driverWaybill/qrCodeWaybill"

        //首页
        findHomePlan = BaseUrl + "/ws/driverWaybill/findWaybill"

        //司机发照片地址
        sendPic = BaseUrl + "/ws/driverWaybill/uploadPicture"

        //保存发运时间和照片
        confirWayBill = BaseUrl + "/ws/driverWaybill/confirmWaybill"
        //货源被选中竞标，派单查询
        dirverFindOrder = BaseUrl + "/ws/traceVieOrder/driverFindVieOrder"

        //货源被选中竞标，派单报价
        dirverOffer = BaseUrl + "/ws/traceVieOrder/driverOffer"

        //显示运单数据，根据运单条码查出当前直发运单数据
        findInFoByCode = BaseUrl + "/ws/dispatch/findInfoByCode"

        //车辆熟装完毕点击保存运单号
        saveRipe = BaseUrl + "/ws/dispatch/saveRipe"

        //司机货源集客列表
        findDirverGoods = BaseUrl + "/ws/plan/findSourcingCenterPlan"

        //司机货源报价
        dirverGoodsOffer = BaseUrl + "/ws/driverGoodSource/driverGoodSourceOffer"

        //司机货源详细
        goodsFindDetails = BaseUrl + "/ws/driverGoodSource/findDriverGoodSourceDetail"


        //我的运单类型查询
        findWayBillType = BaseUrl + "/ws/driverWaybill/findWaybillByType"

        //请求司机履约
        pleaseBack = BaseUrl + "/ws/orderDefaultLog/capplyOrderDefault"

        //绑定推送设备
        boundDeviceToken = BaseUrl + "/ws/pushDeviceToekn/boundDeviceToken"

        //查询消息记录司机
        findMessageHistory = BaseUrl + "/ws/pushMessageHistory/findMessageHistoryDriver"
        //查询消息点击
        findMessageDeatils = BaseUrl + "/ws/pushMessageHistory/findMessageHistoryDetailDriver"

        //查询违约
        findOrderBreak = BaseUrl + "/ws/orderDefaultLog/findOrderDefaultLog"

        //点击运单评价
        evaLuation = BaseUrl + "/ws/evaluation/evaluation"


        //地址数据
        getDataAddress = BaseUrl + "/ws/provincesCities/getData"

        //用户新增评价
        insertEvalutaion = BaseUrl + "/ws/evaluation/insetEvaluation"

        //评价管理查询
        manageEvaLuation = BaseUrl + "/ws/evaluation/manageEvaluation"

        //运单详情查询
        findWayBillDetails = BaseUrl + "/ws/shipperWaybill/findWaybillDetail"

        //保存常跑路线
        saveDirverWay = BaseUrl + "/ws/driverWay/saveDriverWay"
        //查询常跑路线
        findDirverWay = BaseUrl + "/ws/driverWay/findDriverWay"

        //直接退单接口
        closeWayBill = BaseUrl + "/ws/driverWaybill/closeWaybill"

        //直接接单
        receiveWaybill = BaseUrl + "/ws/driverWaybill/receiveWaybill"

        //根据日期查询运单的date
        statisticsWaybill = BaseUrl + "/ws/driverWaybill/statisticsWaybill"


        //判断余额
        checkOrderAnount = BaseUrl + "/ws/orderSettle/checkOrderAmount"


        //查询用户信息
        findCustomerByUserId = BaseUrl + "/ws/payCustomer/findCustomerByUserId"

        //查询是否绑定银行卡
        queryBankCard = BaseUrl + "/ws/bind/queryBankCard"

        //司机提现绑卡
        withBindCard = BaseUrl + "/ws/withdraw/bindCard"
        //查询绑卡信息
        findCard = BaseUrl + "/ws/withdraw/findCard"

        //发送激活短信
        active = BaseUrl + "/ws/withdraw/active"


        //运营查询充值密码
        queryPassWord = BaseUrl + "/ws/paycipher/queryPassword"
        //发送充值密码手机验证码
        setPassWord = BaseUrl + "/ws/paycipher/message"
        //保存修改的充值密码
        upDatePassWord = BaseUrl + "/ws/paycipher/messages"
        //提现发送手机验证码

        upDateSendCode = BaseUrl + "/ws/paycipher/sendmassage"
        // The name and the path differ here: the withdrawal code request is /sendmassage and
        // findPassWord is /messagesz.
        findPassWord = BaseUrl + "/ws/paycipher/messagesz"

        //验证密码逻辑
        validity = BaseUrl + "/ws/paycipher/validity"
        //司机提现
        depositTwo = BaseUrl + "/ws/withdraw/depositTwo"
        //司机月账单
        findMonthDetail = BaseUrl + "/ws/query/detail"

        //查询司机所有账单
        queryPayDetails = BaseUrl + "/ws/query/details"


        //查询所有还钱账单
        findOrderSettleListDriver = BaseUrl + "/ws/ordersettleapp/findOrderSettleListDriver"

        //查询所有已结的账单

        findOrderSettleYetListDriver = BaseUrl + "/ws/ordersettleapp/findOrderSettleYetListDriver"

        //提现查询
        queryWithdraw= BaseUrl+"/ws/withdraw/queryWithdraw"
        //保存意见
        saveOpinion = BaseUrl + "/ws/operation/saveOpinion"
        //保存图片

        saveImg = BaseUrl + "/ws/operation/saveImg"


        //控制app版本
        queryVersionControl = BaseUrl + "/ws/versionControl/queryVersionControl"


        //查询货主是否获取过认证
        findAuthStatus=BaseUrl+"/ws/cust/findAuthStatus"
        //车主认证

        saveTran=BaseUrl+"/ws/cust/saveTran"
        // These two use the same /ws/driverWay module as the route endpoints declared in the
        // frequent-routes group.
        findDriverWayById=BaseUrl+"/ws/driverWay/findDriverWayById"
        updateDriverWayById=BaseUrl+"/ws/driverWay/updateDriverWayById"
        //企业认证认证系列接口
        findCarriersAuth=BaseUrl+"/ws/cust/findCarriersAuth"
        findCarriersInfo=BaseUrl+"/ws/cust/findCarriersInfo"
        saveCarriersCompany=BaseUrl+"/ws/cust/saveCarriersCompany"
        saveCarriersCard=BaseUrl+"/ws/cust/saveCarriersCard"
        //是否获取营业执照等
        findCarriersMy=BaseUrl+"/ws/cust/findCarriersMy"
        //货主邮箱认证
        emailAuth=BaseUrl+"/ws/cust/shipperCardAuthEmail"
        // sendCodeEmail goes to /ws/cust/sendEmailCode, next to emailAuth at
        // /ws/cust/shipperCardAuthEmail.
        sendCodeEmail=BaseUrl+"/ws/cust/sendEmailCode"
        //查询车队
        findMyCarriers=BaseUrl+"/ws/cust/findMyCarriers"
        findMyDriver=BaseUrl+"/ws/cust/findMyDriver"

        //查询车队用户
        findCarriersByPhone=BaseUrl+"/ws/cust/findCarriersByPhone"
        // The fleet lookup and save endpoints (saveCarriers, findDriverByPhone, saveDriver) all go
        // to paths under /ws/cust.
        saveCarriers=BaseUrl+"/ws/cust/saveCarriers"
        findDriverByPhone=BaseUrl+"/ws/cust/findDriverByPhone"
        saveDriver=BaseUrl+"/ws/cust/saveDriver"
        //跟换默认车主
        updatePayObject=BaseUrl+"/ws/cust/updatePayObject"
        //删除车主
        deleteCarriersDriver=BaseUrl+"/ws/cust/deleteCarriersDriver"
        //停用车主
        updateApplyPause=BaseUrl+"/ws/cust/updateApplyPause"
        // The pause, recover and replace-fleet requests are three separate paths under /ws/cust.
        updateApplyRecover=BaseUrl+"/ws/cust/updateApplyRecover"
        updateApplyReplaceCarriers=BaseUrl+"/ws/cust/updateApplyReplaceCarriers"

        //货主车队管理
        findCarrierAddsShipper=BaseUrl+"/ws/carriersConsignor/findCarrierAddsShipper"
        // The shipper–fleet binding endpoints, including the update and delete ones below, all sit
        // under /ws/carriersConsignor.
        findConsignorList=BaseUrl+"/ws/carriersConsignor/findConsignorList"
        saveCarrierAddsShipper=BaseUrl+"/ws/carriersConsignor/saveCarrierAddsShipper"
        //修改车队合作者
        updateCustCarriersConsignor=BaseUrl+"/ws/carriersConsignor/updateCustCarriersConsignor"
        deleteCarrierAddsShipper=BaseUrl+"/ws/carriersConsignor/deleteCarrierAddsShipper"
       //货源单
        findPlanType=BaseUrl+"/ws/plan/findPlanByType"
        // closePlan and findPlanByPlanId share /ws/plan with findPlanType, while saveSendBill uses
        // the shipperWaybill module.
        closePlan=BaseUrl+"/ws/plan/closePlan"
        saveSendBill=BaseUrl+"/ws/shipperWaybill/saveWaybill"
        findPlanByPlanId=BaseUrl+"/ws/plan/findPlanByPlanId"
        //收回货源单
        consignorTakeBackPlan=BaseUrl+"/ws/carriersConsignor/consignorTakeBackPlan"
        //查询车队
        findPlanDriverCar=BaseUrl+"/ws/dispatch/findPlanDriverCar"
        // Points at /ws/cust/findMyDriverByCarriersId even though it sits next to the dispatch
        // lookup in this block.
        clickPlanCar=BaseUrl+"/ws/cust/findMyDriverByCarriersId"

        //查询运入设置
        findPayFreightForwarder=BaseUrl+"/ws/freightForwarder/findPayFreightForwarder"

        // The save and delete endpoints pair with findPayFreightForwarder under
        // /ws/freightForwarder.
        savePayFreightForwarder=BaseUrl+"/ws/freightForwarder/savePayFreightForwarder"
        deletePayFreightForwarder=BaseUrl+"/ws/freightForwarder/deletePayFreightForwarder"
        //查询运入列表
        findPayFreightForwarderList=BaseUrl+"/ws/freightForwarder/findPayFreightForwarderList"
        //长跑发布报价
        sendOrder=BaseUrl+"/ws/traceVieOrder/sendOrder"
        //同城直接发单
        saveWayBill=BaseUrl+"/ws/shipperWaybill/saveWaybill"

        //我的查询是否获取过认证
        findTranIdByDriverId=BaseUrl+"/ws/cust/findTranIdByDriverId"

        //查询运单轨迹
        findWaybillLocus=BaseUrl+"/ws/loop/findWaybillLocus"
        //查询司机是否企业绑卡
        queryCompanyBindCard=BaseUrl+"/ws/withdraw/queryBindCard"

        // The two search-condition endpoints live in different modules: waybills under
        // /ws/shipperWaybill and the sourcing center under /ws/plan.
        waybillQueryConditions=BaseUrl+"/ws/shipperWaybill/waybillQueryConditions"
        sourcingCenterSearchCondition=BaseUrl+"/ws/plan/sourcingCenterSearchCondition"

        //处理通知点击
        dealMessageDetailDriver=BaseUrl+"/ws/pushMessageHistory/dealMessageDetail"


        //用户注销账号
        userLogout=BaseUrl+"/ws/logout"

        // Resolves to /ws/driverWaybill/findDistanceByWaybillNum, in the driverWaybill module
        // rather than the /ws/loop tracking paths.
        findDistanceByWaybillNum=BaseUrl+"/ws/driverWaybill/findDistanceByWaybillNum"

        // The path ends in findWaybillPickUp, and it shares /ws/loop with findWaybillLocus and
        // findCarLocationByWaybillNum.
        findWaybillPickU=BaseUrl+"/ws/loop/findWaybillPickUp"
        //装车点到卸货地址
        findCarLocationByWaybillNum =BaseUrl+"/ws/loop/findCarLocationByWaybillNum"

        //查询司机的位置
        findCarLocation=BaseUrl+"/ws/shipperWaybill/findCarLocation"

        //聊天记录保存
        saveWaybillMsgRecord=BaseUrl+"/ws/driverWaybill/saveWaybillMsgRecord"

        //查询聊天记录
        findDriverOrderWaybill=BaseUrl+"/ws/driverWaybill/findDriverOrderWaybill"

        //更新司机长跑运单状态
        updateDriverStatus=BaseUrl+"/ws/driverWaybill/updateDriverStatus"

        //查询文件地址
        findFileAddrByPlan=BaseUrl+"/ws/driverWaybill/findFileAddrByPlan"
    }
}
