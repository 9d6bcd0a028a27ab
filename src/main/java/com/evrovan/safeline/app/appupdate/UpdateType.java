/*
 * Kinds of update. Declaration order sets priority, because AppUpdateManager compares ordinals to
 * decide which task may replace another.
 */
package com.evrovan.safeline.app.appupdate;

public enum UpdateType
{
    NORMAL(""), NORMAL_SEVEN(""), MANUAL("manual"), FORCE("force");
    private String description;

    private UpdateType( String des )
    {
        this.description = des;
    }

    public String getDescription( )
    {
        return description;
    }

}
