/*
 * Gives subclasses ready references to the app's services and the shared call state, plus empty
 * hooks to override, so all call handling comes from the subclass. setOrder passes its value
 * straight to ShortCallHandler's setTimeoutMs.
 */
package com.evrovan.safeline.app.phone;

import android.content.Context;

import com.evrovan.safeline.app.util.SettingManager;
import com.evrovan.safeline.app.util.TaskExecutor;
import com.evrovan.safeline.base.app.AppContext;
import com.evrovan.safeline.base.app.AppContextHolder;
import com.evrovan.safeline.framework.mark.MarkService;
import com.evrovan.safeline.framework.telephony.CallState;
import com.evrovan.safeline.framework.telephony.ContactSource;
import com.evrovan.safeline.framework.telephony.call.NamedCallRecord;
import com.evrovan.safeline.framework.telephony.query.NumberRepository;

/**
 * 来电处理的基类。
 * CallStateListener calls onStart() when a call starts ringing, then setDisplayName (ringing),
 * setLabel (answered) and setNumber (call over), then onStop(). The three setters lead to the
 * onIncomingNumber / onHookOff / onCallEnded hooks. The services are taken from the app context
 * when the handler is built.
 */
public abstract class CallPolicyHandler extends ShortCallHandler implements NamedCallRecord {

    /**
     * Field initializers run in declaration order, so container is set before the lines below use
     * it; the app context must be registered before any handler is built.
     */
    public final AppContext container = AppContextHolder.getAppContext();
    protected Context context = container.getContext();
    public CallState telephonyState = CallState.getInstance();
    protected SettingManager settingsStore = SettingManager.getInstance();
    public TaskExecutor fileService = TaskExecutor.getInstance();
    protected ContactSource telephonyService = container.getService(ContactSource.class);
    protected MarkService batteryMonitor = container.getService(MarkService.class);
    public NumberRepository callEventService = container.getService(NumberRepository.class);

    protected void setOrder(int order) {
        // The value is forwarded unchanged.
        setTimeoutMs(order);
    }

    public CallState getCallInfo() {
        return telephonyState;
    }

    protected void onStart() {
    }

    protected void onStop() {
    }

    /**
     * 响铃，number为空表示隐藏号码
     */
    @Override
    public void setDisplayName(String number) {
        // number may be null or empty and is forwarded as is, so overrides must handle both.
        onIncomingNumber(number);
    }

    @Override
    public void setLabel(String number) {
        onHookOff(number);
    }

    @Override
    public void setNumber(String number) {
        onCallEnded(number);
    }

    /**
     * The default hooks do nothing, so a subclass reacts only to the events it overrides.
     */
    public void onIncomingNumber(String number) {
    }

    public void onHookOff(String number) {
    }

    public void onCallEnded(String number) {
    }
}
