/*
 * Defines a protobuf lite message with seven optional scalar or bytes fields and one repeated
 * bytes list, plus its builder. Each setter and each parsed field sets a bit in bitField0_, and
 * writeTo and getSerializedSize emit a singular field only when its bit is set, so the two must be
 * kept in step. dynamicMethod is the runtime's single entry for creating instances and builders,
 * freezing, merging through a visitor, parsing from a stream and handing out the parser. The
 * builder calls copyOnWrite before every change and then reuses the static helpers, so null checks
 * and list copying live in one place.
 */
package app.proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Protobuf lite message. Presence of each singular field is tracked in bitField0_: data=1,
 * address=2, rssi=4, length=8, timestamp=16, flags=32, priority=64. The bit order does not follow
 * field-number order, so keep this mapping in mind when reading the checks below.
 */
public final class Chunk extends GeneratedMessageLite<Chunk, Chunk.Builder> implements RecordOrBuilder {
   /**
    * Shared frozen prototype, built once in the static block; parseFrom, parser() and every
    * Builder start from it.
    */
   public static final Chunk defaultInstance;
   /**
    * Volatile so the double-checked lazy creation in GET_PARSER publishes a fully built parser to
    * other threads.
    */
   public static volatile Parser<Chunk> parser;
   /**
    * Written by setters, parsing and merge (which ORs in the other message's bits); read by
    * writeTo, getSerializedSize and VISIT to decide presence.
    */
   public int bitField0_;
   public int flags_;
   public int length_;
   public int rssi;
   public int priority_;
   /**
    * Starts as the shared immutable empty list and is swapped for a mutable copy before the first
    * append.
    */
   public Internal.ProtobufList<ByteString> segments_;
   public long timestamp;
   public ByteString data_;
   public ByteString address;

   /**
    * The bytes fields start as ByteString.EMPTY, so an unset data or address reads as zero-length
    * bytes rather than null.
    */
   public Chunk() {
      this.data_ = ByteString.EMPTY;
      this.address = ByteString.EMPTY;
      this.segments_ = emptyProtobufList();
   }

   /**
    * Parses a whole byte array into a new message, using the default instance as prototype;
    * malformed input raises InvalidProtocolBufferException.
    */
   public static Chunk parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
      return (Chunk)parseFrom(defaultInstance, bytes);
   }

   public static Parser<Chunk> parser() {
      return defaultInstance.getParserForType();
   }

   static {
      // The default instance is frozen before any caller can reach it, which also freezes its
      // segments list through MAKE_IMMUTABLE.
      Chunk instance = new Chunk();
      defaultInstance = instance;
      instance.makeImmutable();
   }

   /**
    * A null address is rejected with a NullPointerException before the presence bit is set, so a
    * failed call leaves the message unchanged.
    */
   public static void setAddress(Chunk chunk, ByteString address) {
      if (address != null) {
         chunk.bitField0_ |= 2;
         chunk.address = address;
      } else {
         throw new NullPointerException();
      }
   }

   /**
    * Appends in iteration order after making sure the list is mutable; existing segments are kept,
    * not replaced.
    */
   public static void addAllSegments(Chunk chunk, Iterable values) {
      if (!chunk.segments_.isModifiable()) {
         chunk.segments_ = GeneratedMessageLite.mutableCopy(chunk.segments_);
      }
      AbstractMessageLite.addAll(values, chunk.segments_);
   }

   /**
    * Emits set fields in ascending field-number order (data, rssi, length, timestamp, address,
    * priority, segments, flags), then any unknown fields kept from parsing so they survive a round
    * trip.
    */
   public void writeTo(CodedOutputStream output) throws IOException {
      int bits = this.bitField0_;
      if ((bits & 1) == 1) {
         output.writeBytes(1, this.data_);
      }

      if ((this.bitField0_ & 4) == 4) {
         // sint32 uses zigzag encoding, so small negative values stay short: an rssi of -3 becomes
         // 5 and takes one byte after the tag.
         output.writeSInt32(2, this.rssi);
      }

      if ((this.bitField0_ & 8) == 8) {
         output.writeSInt32(3, this.length_);
      }

      if ((this.bitField0_ & 16) == 16) {
         output.writeUInt64(4, this.timestamp);
      }

      if ((this.bitField0_ & 2) == 2) {
         output.writeBytes(5, this.address);
      }

      if ((this.bitField0_ & 64) == 64) {
         output.writeUInt32(6, this.priority_);
      }

      // Repeated field has no presence bit: an empty list writes nothing, and each element gets
      // its own tag-7 entry.
      for(int i = 0; i < this.segments_.size(); ++i) {
         output.writeBytes(7, (ByteString)this.segments_.get(i));
      }

      if ((this.bitField0_ & 32) == 32) {
         output.writeUInt32(8, this.flags_);
      }

      super.unknownFields.writeTo(output);
   }

   /**
    * Mirrors writeTo field for field and caches the total in memoizedSerializedSize, where -1
    * means not yet computed.
    */
   public int getSerializedSize() {
      int size = super.memoizedSerializedSize;
      if (size != -1) {
         return size;
      } else {
         size = 0;
         int bits = this.bitField0_;
         if ((bits & 1) == 1) {
            size = 0 + CodedOutputStream.computeBytesSize(1, this.data_);
         }

         if ((this.bitField0_ & 4) == 4) {
            size += CodedOutputStream.computeSInt32Size(2, this.rssi);
         }

         if ((this.bitField0_ & 8) == 8) {
            size += CodedOutputStream.computeSInt32Size(3, this.length_);
         }

         if ((this.bitField0_ & 16) == 16) {
            size += CodedOutputStream.computeUInt64Size(4, this.timestamp);
         }

         if ((this.bitField0_ & 2) == 2) {
            size += CodedOutputStream.computeBytesSize(5, this.address);
         }

         if ((this.bitField0_ & 64) == 64) {
            size += CodedOutputStream.computeUInt32Size(6, this.priority_);
         }

         int segmentsSize = 0;

         for(int i = 0; i < this.segments_.size(); ++i) {
            segmentsSize += CodedOutputStream.computeBytesSizeNoTag((ByteString)this.segments_.get(i));
         }

         // Tag 58 fits in one byte, hence one byte per element; two segments of 3 and 200 bytes
         // give (1+3) + (2+200) + 2 = 208, since a length of 200 needs a two-byte varint.
         size += segmentsSize + this.segments_.size() * 1;
         if ((this.bitField0_ & 32) == 32) {
            size += CodedOutputStream.computeUInt32Size(8, this.flags_);
         }

         size += super.unknownFields.getSerializedSize();
         super.memoizedSerializedSize = size;
         return size;
      }
   }

   /**
    * Dispatches runtime operations by MethodToInvoke; arg0 and arg1 carry the visitor and other
    * message, or the input stream and extension registry.
    */
   public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      switch(method) {
      case NEW_MUTABLE_INSTANCE:
         return new Chunk();
      case IS_INITIALIZED:
         return defaultInstance;
      case MAKE_IMMUTABLE:
         // Only the segments list needs freezing; scalar and ByteString fields cannot be changed
         // in place.
         this.segments_.makeImmutable();
         return null;
      case NEW_BUILDER:
         return new Chunk.Builder(null);
      // For each singular field the visitor gets both presence flags and both values, and its
      // result is stored back; the same path serves merging and other visitor kinds.
      case VISIT:
         Visitor visitor = (Visitor)arg0;
         Chunk other = (Chunk)arg1;
         boolean thisHas;
         if ((this.bitField0_ & 1) == 1) {
            thisHas = true;
         } else {
            thisHas = false;
         }

         ByteString bytesValue = this.data_;
         boolean otherHas;
         if ((other.bitField0_ & 1) == 1) {
            otherHas = true;
         } else {
            otherHas = false;
         }

         this.data_ = visitor.visitByteString(thisHas, bytesValue, otherHas, other.data_);
         if ((this.bitField0_ & 2) == 2) {
            thisHas = true;
         } else {
            thisHas = false;
         }

         bytesValue = this.address;
         if ((other.bitField0_ & 2) == 2) {
            otherHas = true;
         } else {
            otherHas = false;
         }

         this.address = visitor.visitByteString(thisHas, bytesValue, otherHas, other.address);
         if ((this.bitField0_ & 4) == 4) {
            thisHas = true;
         } else {
            thisHas = false;
         }

         int intValue = this.rssi;
         if ((other.bitField0_ & 4) == 4) {
            otherHas = true;
         } else {
            otherHas = false;
         }

         this.rssi = visitor.visitInt(thisHas, intValue, otherHas, other.rssi);
         if ((this.bitField0_ & 8) == 8) {
            thisHas = true;
         } else {
            thisHas = false;
         }

         intValue = this.length_;
         if ((other.bitField0_ & 8) == 8) {
            otherHas = true;
         } else {
            otherHas = false;
         }

         this.length_ = visitor.visitInt(thisHas, intValue, otherHas, other.length_);
         if ((this.bitField0_ & 16) == 16) {
            thisHas = true;
         } else {
            thisHas = false;
         }

         long longValue = this.timestamp;
         if ((other.bitField0_ & 16) == 16) {
            otherHas = true;
         } else {
            otherHas = false;
         }

         this.timestamp = visitor.visitLong(thisHas, longValue, otherHas, other.timestamp);
         if ((this.bitField0_ & 32) == 32) {
            thisHas = true;
         } else {
            thisHas = false;
         }

         intValue = this.flags_;
         if ((other.bitField0_ & 32) == 32) {
            otherHas = true;
         } else {
            otherHas = false;
         }

         this.flags_ = visitor.visitInt(thisHas, intValue, otherHas, other.flags_);
         if ((this.bitField0_ & 64) == 64) {
            thisHas = true;
         } else {
            thisHas = false;
         }

         intValue = this.priority_;
         if ((other.bitField0_ & 64) == 64) {
            otherHas = true;
         } else {
            otherHas = false;
         }

         this.priority_ = visitor.visitInt(thisHas, intValue, otherHas, other.priority_);
         // visitList combines the two segment lists; its result replaces this one's list.
         this.segments_ = visitor.visitList(this.segments_, other.segments_);
         // Presence bits are combined only for a merge, so a field set in either message counts as
         // set afterwards.
         if (visitor == MergeFromVisitor.INSTANCE) {
            this.bitField0_ |= other.bitField0_;
         }

         return this;
      // Reads tags until 0 (end of input) or until parseUnknownField returns false. A tag is field
      // << 3 | wire type: 42 is field 5, length-delimited (address), and 16 is field 2, varint
      // (rssi).
      case MERGE_FROM_STREAM:
         CodedInputStream input = (CodedInputStream)arg0;
         ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite)arg1;
         int done = 0;

         while(done == 0) {
            try {
               int tag = input.readTag();
               if (tag == 0) {
                  done = 1;
               } else if (tag == 10) {
                  this.bitField0_ |= 1;
                  this.data_ = input.readBytes();
               } else if (tag == 16) {
                  this.bitField0_ |= 4;
                  this.rssi = input.readSInt32();
               } else if (tag == 24) {
                  this.bitField0_ |= 8;
                  this.length_ = input.readSInt32();
               } else if (tag == 32) {
                  this.bitField0_ |= 16;
                  this.timestamp = input.readUInt64();
               } else if (tag == 42) {
                  this.bitField0_ |= 2;
                  this.address = input.readBytes();
               } else if (tag == 48) {
                  this.bitField0_ |= 64;
                  this.priority_ = input.readUInt32();
               } else if (tag == 58) {
                  // Every tag-58 entry is appended, so repeated occurrences accumulate, while a
                  // repeated singular field keeps its last value.
                  if (!this.segments_.isModifiable()) {
                     this.segments_ = GeneratedMessageLite.mutableCopy(this.segments_);
                  }
                  this.segments_.add(input.readBytes());
               } else if (tag == 64) {
                  this.bitField0_ |= 32;
                  this.flags_ = input.readUInt32();
               } else if (!super.parseUnknownField(tag, input)) {
                  done = 1;
               }
            } catch (InvalidProtocolBufferException e) {
               // Parse errors are wrapped in RuntimeException with the partly filled message
               // attached as the unfinished message.
               throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
               throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
            }
         }

         return defaultInstance;
      case GET_DEFAULT_INSTANCE:
         return defaultInstance;
      case GET_PARSER:
         // Double-checked locking: the unsynchronised check avoids locking once the parser exists,
         // and the second check stops two threads from both creating one.
         if (parser == null) {
            synchronized(Chunk.class) {
               if (parser == null) {
                  parser = new DefaultInstanceBasedParser(defaultInstance);
               }
            }
         }

         return parser;
      default:
         throw new UnsupportedOperationException();
      }
   }

   /**
    * Each mutator calls copyOnWrite first, so a message already handed out by build is not changed
    * by later calls.
    */
   public static final class Builder extends GeneratedMessageLite.Builder<Chunk, Chunk.Builder> implements RecordOrBuilder {
      public Builder() {
         super(Chunk.defaultInstance);
      }

      /**
       * NEW_BUILDER calls this with null; it starts from the default instance just as the no-arg
       * constructor does.
       */
      public Builder(StatusOrBuilder2 tag) {
         super(Chunk.defaultInstance);
      }

      public Chunk.Builder setAddress(ByteString address) {
         this.copyOnWrite();
         // A null address throws NullPointerException in the static helper before any presence bit
         // is set.
         Chunk.setAddress((Chunk)super.instance, address);
         return this;
      }

      public Chunk.Builder setRssi(int rssi) {
         this.copyOnWrite();
         Chunk chunk = (Chunk)super.instance;
         // Sets bit 4 so rssi is written even when its value is zero.
         chunk.bitField0_ |= 4;
         chunk.rssi = rssi;
         return this;
      }

      public Chunk.Builder setTimestamp(long timestamp) {
         this.copyOnWrite();
         Chunk chunk = (Chunk)super.instance;
         // Sets bit 16 so a zero timestamp is still written as field 4.
         chunk.bitField0_ |= 16;
         chunk.timestamp = timestamp;
         return this;
      }

      public Chunk.Builder addAllSegments(Iterable<? extends ByteString> values) {
         this.copyOnWrite();
         // Appends to any segments already present rather than replacing them.
         Chunk.addAllSegments((Chunk)super.instance, values);
         return this;
      }
   }
}
