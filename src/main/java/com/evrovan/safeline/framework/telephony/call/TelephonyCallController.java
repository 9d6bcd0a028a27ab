/*
 * Controls calls through platform telephony services. The constructor takes the app context, keeps
 * the TelephonyManager if one is present and caches the current ringer mode. hangUpSilently runs
 * muteRinger, endCall and restoreRinger in that order, so the ringer is silenced before the call
 * ends and put back afterwards. The ringer fields are state shared between the mute step and the
 * restore step. When no TelephonyManager was found, isAvailable and hasSimCard return false,
 * getTelephonyService returns null and registerListeners does nothing.
 */
package com.evrovan.safeline.framework.telephony.call;

import android.content.Context;
import android.media.AudioManager;
import android.telecom.TelecomManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.ITelephony;
import com.evrovan.safeline.base.app.AppContextHolder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 通过TelephonyManager，Telephony等相关系统api实现的通话控制器
 */
public class TelephonyCallController implements CallController
{
    private AudioManager audioManager;
    protected Context context;
    /**
     * Ringer mode read by the latest saveRingerMode; restoreRinger writes this value back.
     */
    private int ringerMode;
    protected TelephonyManager telephonyManager;
    /**
     * True when the saved mode was silent or vibrate; in that case neither muting nor restoring
     * touches the ringer.
     */
    private boolean wasSilent;

    @Override
    public boolean hasSimCard(int slot)
    {
        if (this.telephonyManager == null)
            return false;
        // False whenever no TelephonyManager was found; otherwise the answer comes from
        // hasIccCard.
        return this.telephonyManager.hasIccCard();
    }

    public TelephonyCallController()
    {
        this.context = AppContextHolder.getAppContext().getContext();
        Object service = this.context.getSystemService(Context.TELEPHONY_SERVICE);

        // Anything that is not a TelephonyManager, including null, leaves the field null, and
        // isAvailable then reports false.
        if (!(service instanceof TelephonyManager))
            service = null;

        this.telephonyManager = (TelephonyManager)service;
        saveRingerMode();
    }

    /**
     * Ringer modes silent and vibrate count as already silent. With no AudioManager, the
     * earlier cached values are kept.
     */
    private void saveRingerMode()
    {
        // Fetched again on every save, so a null result leaves audioManager null and makes
        // muteRinger and restoreRinger return early.
        this.audioManager = (AudioManager)this.context.getSystemService(Context.AUDIO_SERVICE);

        if (this.audioManager != null) {
            this.ringerMode = this.audioManager.getRingerMode();
            if ((this.ringerMode == AudioManager.RINGER_MODE_SILENT)
                    || (this.ringerMode == AudioManager.RINGER_MODE_VIBRATE)) {
                this.wasSilent = true;
            } else {
                this.wasSilent = false;
            }
        }
    }

    private void muteRinger()
    {
        // Reads the mode again at hang-up time, so the value restored is the one in force just
        // before this call, not the one seen at construction. Example: normal mode is saved,
        // silent mode is set, the call ends and normal mode is written back. In vibrate mode
        // nothing changes.
        saveRingerMode();
        if (this.wasSilent) {
            return;
        }
        if (this.audioManager == null) {
            return;
        }
        this.audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
    }

    private void restoreRinger()
    {
        // Returns at once when the saved mode was already silent or vibrate, since muteRinger left
        // the ringer alone in that case.
        if (this.wasSilent) {
            return;
        }
        if (this.audioManager == null) {
            return;
        }
        this.audioManager.setRingerMode(this.ringerMode);
    }

    /**
     * Ends the call through TelecomManager, the platform's call-ending call. Any failure is printed
     * and swallowed, so the caller never learns whether the call ended.
     */
    protected void endCall()
    {
        // If getSystemService returns null, calling endCall throws a NullPointerException, and the
        // same catch absorbs it.
        try {
            ((TelecomManager) this.context.getSystemService(Context.TELECOM_SERVICE)).endCall();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void hangUpSilently()
    {
        // restoreRinger depends on the fields that muteRinger has just refreshed, so these three
        // calls must stay in this order.
        muteRinger();
        endCall();
        restoreRinger();
    }

    protected ITelephony getTelephonyService()
    {
        ITelephony telephony = null;
        if (this.telephonyManager != null)
        {
            try {
                // getITelephony is a hidden TelephonyManager method, so it is reached by
                // reflection and made accessible before it is invoked.
                Method getITelephonyMethod = TelephonyManager.class.getDeclaredMethod(
                        "getITelephony", (Class[])null);
                getITelephonyMethod.setAccessible(true);
                telephony = (ITelephony)getITelephonyMethod.invoke(telephonyManager, (Object[])null);
            } catch (SecurityException ex) {
                ex.printStackTrace();
                telephony = null;
            } catch (NoSuchMethodException nsEx) {
                nsEx.printStackTrace();
                telephony = null;
            } catch (IllegalArgumentException iaEx) {
                iaEx.printStackTrace();
                telephony = null;
            } catch (IllegalAccessException ilEx) {
                ilEx.printStackTrace();
                telephony = null;
            } catch (InvocationTargetException inEx) {
                inEx.printStackTrace();
                telephony = null;
            }
        }
        // Null when there is no TelephonyManager or when one of the five caught reflection
        // failures occurs. Other runtime exceptions, such as a failed cast, are not caught and
        // reach the caller, so callers must handle both outcomes.
        return telephony;
    }

    @Override
    public void registerListeners(ListenerPair listeners)
    {
        // Without a TelephonyManager, or with a null pair, no listener is registered and no error
        // is raised.
        if ((this.telephonyManager != null) && (listeners != null)){

            // Both trackers receive only call-state changes.
            this.telephonyManager.listen(listeners.getFirstListener(), PhoneStateListener.LISTEN_CALL_STATE);
            this.telephonyManager.listen(listeners.getSecondListener(), PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    @Override
    public boolean isAvailable()
    {
        // Fixed at construction, because the TelephonyManager is never looked up again.
        return this.telephonyManager != null;
    }
}
