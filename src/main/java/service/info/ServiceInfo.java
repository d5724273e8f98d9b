package service.info;

import android.app.Service;
import android.content.Context;

import app.proto.Alarm;

public class ServiceInfo {
  public final Service service;
  public final Context context;
  public final String tag;
  public final int code;
  public String label;

  public ServiceInfo(Service service, Context context, String tag, int code, String label) {
    this.service = service;
    this.context = context;
    this.tag = tag;
    this.code = code;
    this.label = label;
  }

  /**
   * True only when targetEnabled is explicitly present in the config and set; if it is absent the
   * result is false.
   */
  public final boolean isTargetEnabled(Alarm alarm) {
    return alarm.getConfig().hasTargetEnabled() && alarm.getConfig().targetEnabled;
  }
}
