// Stand-in for the native core's mail object: a mail with attachments whose downloads it reports.
package com.tencent.weworklocal.foundation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.weworklocal.foundation.model.pb.WwMail;
import com.tencent.weworklocal.foundation.observer.IMailObserver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Parcels by reference within the process, as the core's handle does. */
public class Mail implements Parcelable {
    private static final List<Mail> LIVE = new CopyOnWriteArrayList<>();
    private final WwMail.MailInfo info;
    private final List<IMailObserver> observers = new CopyOnWriteArrayList<>();

    public Mail(WwMail.MailInfo info) { this.info = info; LIVE.add(this); }
    public WwMail.MailInfo getInfo() { return info; }
    public void AddObserver(IMailObserver o) { if (o != null && !observers.contains(o)) observers.add(o); }
    public void RemoveObserver(IMailObserver o) { observers.remove(o); }
    public void notifyChanged(int index) { for (IMailObserver o : observers) o.OnAttachmentChanged(this, index); }

    @Override public int describeContents() { return 0; }
    @Override public void writeToParcel(Parcel dest, int flags) { dest.writeInt(LIVE.indexOf(this)); }
    public static final Creator<Mail> CREATOR = new Creator<Mail>() {
        @Override public Mail createFromParcel(Parcel in) { return LIVE.get(in.readInt()); }
        @Override public Mail[] newArray(int size) { return new Mail[size]; }
    };
}
