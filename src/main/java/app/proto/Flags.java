/*
 * Holds seven booleans and one unsigned 64-bit count as a protobuf-lite message, and converts it
 * to and from the protobuf wire format. Each field owns a bit in bitField. Builder setters, the
 * stream parser and merges set these bits. writeTo and getSerializedSize emit only fields whose
 * bit is set, so an explicit false or zero is still sent while an unset field is left out. The
 * runtime reaches parsing, merging, builder creation and parser lookup through dynamicMethod.
 * Builders start from the immutable DEFAULT_INSTANCE and copy it before their first write.
 */
package app.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class Flags extends GeneratedMessageLite<Flags, Flags.Builder> implements FlagsOrBuilder {
   // One presence bit per field, lowest bit for field 1.
   public int bitField;
   /**
    * These values read as false or 0 while their bit is clear, and the bit, not the value, decides
    * whether writeTo sends them.
    */
   public boolean bluetoothLe_;
   public boolean transmissionSupported_;
   public boolean bluetoothEnabled_;
   public boolean locationPermitted_;
   public boolean gpsEnabled_;
   public boolean locationReady_;
   /**
    * Written and read as an unsigned 64-bit varint, so a wire value at or above 2^63 appears here
    * as a negative long, and a negative long costs ten bytes on the wire.
    */
   public long limit_;
   public boolean rttSupported_;
   /**
    * Shared empty message, frozen in the static block; builders start from it and
    * GET_DEFAULT_INSTANCE returns it.
    */
   public static final Flags DEFAULT_INSTANCE;
   /**
    * Created lazily in GET_PARSER; volatile so the double-checked lock there hands other threads a
    * fully built parser.
    */
   public static volatile Parser<Flags> PARSER;

   /**
    * Fields go out in field-number order from 1 to 8, each only if its presence bit is set,
    * followed by any unknown fields kept from parsing so they survive a round trip.
    */
   public void writeTo(CodedOutputStream output) throws IOException {
      if((this.bitField & 1) == 1) {
         output.writeBool(1, this.bluetoothLe_);
      }

      if((this.bitField & 2) == 2) {
         output.writeBool(2, this.transmissionSupported_);
      }

      if((this.bitField & 4) == 4) {
         output.writeBool(3, this.bluetoothEnabled_);
      }

      if((this.bitField & 8) == 8) {
         output.writeBool(4, this.locationPermitted_);
      }

      if((this.bitField & 16) == 16) {
         output.writeBool(5, this.gpsEnabled_);
      }

      if((this.bitField & 32) == 32) {
         output.writeBool(6, this.locationReady_);
      }

      if((this.bitField & 64) == 64) {
         output.writeUInt64(7, this.limit_);
      }

      if((this.bitField & 128) == 128) {
         output.writeBool(8, this.rttSupported_);
      }

      this.unknownFields.writeTo(output);
   }

   /**
    * Computes the byte count writeTo will produce and caches it in memoizedSerializedSize, where
    * -1 means not yet computed; later calls return the cached number. A bool field costs 2 bytes
    * (1 tag byte plus 1 value byte), so with only fields 1 and 3 set the size is 4 plus any
    * unknown fields.
    */
   public int getSerializedSize() {
      int size = this.memoizedSerializedSize;
      if(size != -1) {
         return size;
      } else {
         size = 0;
         if((this.bitField & 1) == 1) {
            // The first present field assigns rather than adds, which gives the same result
            // because size is still 0 here.
            size = 0 + CodedOutputStream.computeBoolSize(1, this.bluetoothLe_);
         }

         if((this.bitField & 2) == 2) {
            size += CodedOutputStream.computeBoolSize(2, this.transmissionSupported_);
         }

         if((this.bitField & 4) == 4) {
            size += CodedOutputStream.computeBoolSize(3, this.bluetoothEnabled_);
         }

         if((this.bitField & 8) == 8) {
            size += CodedOutputStream.computeBoolSize(4, this.locationPermitted_);
         }

         if((this.bitField & 16) == 16) {
            size += CodedOutputStream.computeBoolSize(5, this.gpsEnabled_);
         }

         if((this.bitField & 32) == 32) {
            size += CodedOutputStream.computeBoolSize(6, this.locationReady_);
         }

         if((this.bitField & 64) == 64) {
            // The varint length depends on the value: limit_ = 300 needs 2 bytes, plus 1 tag byte,
            // giving 3.
            size += CodedOutputStream.computeUInt64Size(7, this.limit_);
         }

         if((this.bitField & 128) == 128) {
            size += CodedOutputStream.computeBoolSize(8, this.rttSupported_);
         }

         size += this.unknownFields.getSerializedSize();
         this.memoizedSerializedSize = size;
         return size;
      }
   }

   /**
    * Parses one complete message from the byte array using the default instance as a template;
    * malformed bytes raise InvalidProtocolBufferException.
    */
   public static Flags parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return (Flags)parseFrom(DEFAULT_INSTANCE, data);
   }

   public static Parser<Flags> parser() {
      return DEFAULT_INSTANCE.getParserForType();
   }

   /**
    * Single entry point the protobuf-lite runtime calls for per-message operations, chosen by
    * method; cases that break out of the switch fall to the final return of DEFAULT_INSTANCE.
    */
   public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
      switch(method) {
      // Returns a non-null value without checking any field.
      case IS_INITIALIZED:
         return DEFAULT_INSTANCE;
      case NEW_MUTABLE_INSTANCE:
         return new Flags();
      // Nothing to freeze, since every field is a scalar.
      case MAKE_IMMUTABLE:
         return null;
      case NEW_BUILDER:
         return new Flags.Builder();
      // For each field, passes both messages' presence bits and values to the visitor, which picks
      // the resulting value; a merge, for example, takes other's value wherever other has the bit
      // set.
      case VISIT:
         Visitor visitor = (Visitor)arg0;
         Flags other = (Flags)arg1;
         boolean thisHasFirst;
         if((this.bitField & 1) == 1) {
            thisHasFirst = true;
         } else {
            thisHasFirst = false;
         }

         boolean current = this.bluetoothLe_;
         boolean otherHas;
         if((other.bitField & 1) == 1) {
            otherHas = true;
         } else {
            otherHas = false;
         }

         this.bluetoothLe_ = visitor.visitBoolean(thisHasFirst, current, otherHas, other.bluetoothLe_);
         boolean thisHas;
         if((this.bitField & 2) == 2) {
            thisHas = true;
         } else {
            thisHas = false;
         }

         current = this.transmissionSupported_;
         if((other.bitField & 2) == 2) {
            otherHas = true;
         } else {
            otherHas = false;
         }

         this.transmissionSupported_ = visitor.visitBoolean(thisHas, current, otherHas, other.transmissionSupported_);
         if((this.bitField & 4) == 4) {
            thisHas = true;
         } else {
            thisHas = false;
         }

         current = this.bluetoothEnabled_;
         if((other.bitField & 4) == 4) {
            otherHas = true;
         } else {
            otherHas = false;
         }

         this.bluetoothEnabled_ = visitor.visitBoolean(thisHas, current, otherHas, other.bluetoothEnabled_);
         if((this.bitField & 8) == 8) {
            thisHas = true;
         } else {
            thisHas = false;
         }

         current = this.locationPermitted_;
         if((other.bitField & 8) == 8) {
            otherHas = true;
         } else {
            otherHas = false;
         }

         this.locationPermitted_ = visitor.visitBoolean(thisHas, current, otherHas, other.locationPermitted_);
         if((this.bitField & 16) == 16) {
            thisHas = true;
         } else {
            thisHas = false;
         }

         current = this.gpsEnabled_;
         if((other.bitField & 16) == 16) {
            otherHas = true;
         } else {
            otherHas = false;
         }

         this.gpsEnabled_ = visitor.visitBoolean(thisHas, current, otherHas, other.gpsEnabled_);
         if((this.bitField & 32) == 32) {
            thisHas = true;
         } else {
            thisHas = false;
         }

         current = this.locationReady_;
         if((other.bitField & 32) == 32) {
            otherHas = true;
         } else {
            otherHas = false;
         }

         this.locationReady_ = visitor.visitBoolean(thisHas, current, otherHas, other.locationReady_);
         if((this.bitField & 64) == 64) {
            thisHas = true;
         } else {
            thisHas = false;
         }

         long currentLimit = this.limit_;
         if((other.bitField & 64) == 64) {
            otherHas = true;
         } else {
            otherHas = false;
         }

         this.limit_ = visitor.visitLong(thisHas, currentLimit, otherHas, other.limit_);
         if((this.bitField & 128) == 128) {
            thisHas = true;
         } else {
            thisHas = false;
         }

         boolean currentRttSupported = this.rttSupported_;
         if((other.bitField & 128) == 128) {
            otherHas = true;
         } else {
            otherHas = false;
         }

         this.rttSupported_ = visitor.visitBoolean(thisHas, currentRttSupported, otherHas, other.rttSupported_);
         // Presence bits are combined only when merging, so other visitors leave this message's
         // bits as they were. Example: this at 0b0001 merged with other at 0b0100 ends at 0b0101.
         if(visitor == MergeFromVisitor.INSTANCE) {
            this.bitField |= other.bitField;
         }

         return this;
      // Reads tags until tag 0 (end of input) or until parseUnknownField returns false. A tag is
      // the field number shifted left by 3 and ORed with the wire type, here 0 for varints, so 8
      // is field 1 and 64 is field 8.
      case MERGE_FROM_STREAM:
         CodedInputStream input = (CodedInputStream)arg0;
         ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite)arg1;
         boolean done = false;

         while(!done) {
            try {
               int tag = input.readTag();
               switch(tag) {
               case 0:
                  done = true;
                  break;
               case 8:
                  // The bit is set before the read, so if readBool throws, the unfinished message
                  // attached to the exception already has this bit set.
                  this.bitField |= 1;
                  this.bluetoothLe_ = input.readBool();
                  break;
               case 16:
                  this.bitField |= 2;
                  this.transmissionSupported_ = input.readBool();
                  break;
               case 24:
                  this.bitField |= 4;
                  this.bluetoothEnabled_ = input.readBool();
                  break;
               case 32:
                  this.bitField |= 8;
                  this.locationPermitted_ = input.readBool();
                  break;
               case 40:
                  this.bitField |= 16;
                  this.gpsEnabled_ = input.readBool();
                  break;
               case 48:
                  this.bitField |= 32;
                  this.locationReady_ = input.readBool();
                  break;
               case 56:
                  this.bitField |= 64;
                  this.limit_ = input.readUInt64();
                  break;
               case 64:
                  this.bitField |= 128;
                  this.rttSupported_ = input.readBool();
                  break;
               default:
                  // Unrecognised tags are kept in unknownFields so that writeTo can emit them
                  // again.
                  if(!this.parseUnknownField(tag, input)) {
                     done = true;
                  }
                  break;
               }
            } catch (InvalidProtocolBufferException e) {
               // Wrapped in RuntimeException because dynamicMethod declares no checked exceptions;
               // the partly filled message travels inside the cause.
               throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
               throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
            }
         }

         break;
      case GET_DEFAULT_INSTANCE:
         break;
      case GET_PARSER:
         // Double-checked locking: only the first caller to take the lock builds the parser, and
         // later calls skip the lock entirely.
         if(PARSER == null) {
            synchronized(Flags.class) {
               if(PARSER == null) {
                  PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
               }
            }
         }

         return PARSER;
      default:
         throw new UnsupportedOperationException();
      }

      return DEFAULT_INSTANCE;
   }

   static {
      // Frozen at class load so the shared instance stays unchanged; builders copy it before
      // writing.
      DEFAULT_INSTANCE = new Flags();
      DEFAULT_INSTANCE.makeImmutable();
   }

   /**
    * Edits a private copy of a Flags message; each setter stores the value, sets its presence bit
    * and returns this for chaining.
    */
   public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<Flags, Flags.Builder> implements FlagsOrBuilder {
      public Builder() {
         super(Flags.DEFAULT_INSTANCE);
      }

      public Flags.Builder setBluetoothLe(boolean value) {
         // Replaces the shared starting instance with a private copy before the first change, so
         // DEFAULT_INSTANCE is never modified.
         this.copyOnWrite();
         Flags instance = (Flags)this.instance;
         instance.bitField |= 1;
         instance.bluetoothLe_ = value;
         return this;
      }

      public Flags.Builder setTransmissionSupported(boolean value) {
         this.copyOnWrite();
         Flags instance = (Flags)this.instance;
         instance.bitField |= 2;
         instance.transmissionSupported_ = value;
         return this;
      }

      public Flags.Builder setBluetoothEnabled(boolean value) {
         this.copyOnWrite();
         Flags instance = (Flags)this.instance;
         instance.bitField |= 4;
         instance.bluetoothEnabled_ = value;
         return this;
      }

      public Flags.Builder setLocationPermitted(boolean value) {
         this.copyOnWrite();
         Flags instance = (Flags)this.instance;
         instance.bitField |= 8;
         instance.locationPermitted_ = value;
         return this;
      }

      public Flags.Builder setGpsEnabled(boolean value) {
         this.copyOnWrite();
         Flags instance = (Flags)this.instance;
         instance.bitField |= 16;
         instance.gpsEnabled_ = value;
         return this;
      }

      public Flags.Builder setLocationReady(boolean value) {
         this.copyOnWrite();
         Flags instance = (Flags)this.instance;
         instance.bitField |= 32;
         instance.locationReady_ = value;
         return this;
      }

      public Flags.Builder setLimit(long value) {
         this.copyOnWrite();
         Flags instance = (Flags)this.instance;
         // Any long is accepted; a negative value is sent as a large unsigned number taking 10
         // bytes.
         instance.bitField |= 64;
         instance.limit_ = value;
         return this;
      }

      public Flags.Builder setRttSupported(boolean value) {
         this.copyOnWrite();
         Flags instance = (Flags)this.instance;
         instance.bitField |= 128;
         instance.rttSupported_ = value;
         return this;
      }
   }
}
