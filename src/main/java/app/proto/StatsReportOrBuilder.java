/*
 * Empty read interface that StatsReport and its Builder implement.
 */
package app.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface StatsReportOrBuilder extends MessageLiteOrBuilder {}
