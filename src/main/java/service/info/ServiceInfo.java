/*
 * Holds a service, its context, the notification text and icon, and a channel id that can be
 * reassigned later, all given at construction. It also reads an alarm's target flag.
 */
package service.info;

import android.app.Service;
import android.content.Context;

import app.proto.Alarm;

public class ServiceInfo {
  public final Service service;
  public final Context context;
  public final String notificationText;
  public final int notificationIcon;
  public String channelId;

  public ServiceInfo(Service service, Context context, String notificationText, int notificationIcon, String channelId) {
    this.service = service;
    this.context = context;
    this.notificationText = notificationText;
    this.notificationIcon = notificationIcon;
    this.channelId = channelId;
  }

  /**
   * Returns true only when the alarm config has targetEnabled set and its value is true; an unset
   * field reads as false.
   */
  public final boolean isTargetEnabled(Alarm alarm) {
    return alarm.getConfig().hasTargetEnabled() && alarm.getConfig().targetEnabled;
  }
}
