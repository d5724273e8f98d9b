/*
 * Holds a text label and four unsigned 64-bit counters as a protobuf-lite message, and converts it
 * to and from the wire format. As in Flags, one bit per field in bitField records presence. The
 * stream parser and merges set these bits, and writeTo and getSerializedSize skip any field whose
 * bit is clear. dynamicMethod is the runtime's entry point for parsing, merging, builder creation
 * and the lazily created parser.
 */
package app.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class Usage extends GeneratedMessageLite<Usage, Usage.Builder> implements UsageOrBuilder {
   // One presence bit per field, lowest bit for field 1.
   public int bitField;
   /**
    * Encoded as UTF-8 by writeString and decoded by readString.
    */
   public String label_ = "";
   /**
    * Counters travel as unsigned varints, so wire values of 2^63 or more read back as negative
    * longs.
    */
   public long hits_;
   public long misses_;
   public long bytes_;
   public long evictions_;
   public static final Usage DEFAULT_INSTANCE;
   public static volatile Parser<Usage> PARSER;

   /**
    * Writes present fields in order from 1 to 5, then the unknown fields kept from parsing.
    */
   public void writeTo(CodedOutputStream output) throws IOException {
      if((this.bitField & 1) == 1) {
         output.writeString(1, this.label_);
      }

      if((this.bitField & 2) == 2) {
         output.writeUInt64(2, this.hits_);
      }

      if((this.bitField & 4) == 4) {
         output.writeUInt64(3, this.misses_);
      }

      if((this.bitField & 8) == 8) {
         output.writeUInt64(4, this.bytes_);
      }

      if((this.bitField & 16) == 16) {
         output.writeUInt64(5, this.evictions_);
      }

      this.unknownFields.writeTo(output);
   }

   /**
    * Caches the computed size in memoizedSerializedSize, with -1 meaning not yet computed.
    * Example: label "abc" costs 1 tag byte, 1 length byte and 3 text bytes, 5 in all, and hits_ =
    * 5 adds 2 more, giving 7 plus unknown fields.
    */
   public int getSerializedSize() {
      int size = this.memoizedSerializedSize;
      if(size != -1) {
         return size;
      } else {
         size = 0;
         if((this.bitField & 1) == 1) {
            size = 0 + CodedOutputStream.computeStringSize(1, this.label_);
         }

         if((this.bitField & 2) == 2) {
            size += CodedOutputStream.computeUInt64Size(2, this.hits_);
         }

         if((this.bitField & 4) == 4) {
            size += CodedOutputStream.computeUInt64Size(3, this.misses_);
         }

         if((this.bitField & 8) == 8) {
            size += CodedOutputStream.computeUInt64Size(4, this.bytes_);
         }

         if((this.bitField & 16) == 16) {
            size += CodedOutputStream.computeUInt64Size(5, this.evictions_);
         }

         size += this.unknownFields.getSerializedSize();
         this.memoizedSerializedSize = size;
         return size;
      }
   }

   /**
    * Runtime entry point chosen by method; cases that break out of the switch return
    * DEFAULT_INSTANCE.
    */
   public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
      switch(method) {
      case IS_INITIALIZED:
         return DEFAULT_INSTANCE;
      case NEW_MUTABLE_INSTANCE:
         return new Usage();
      // Nothing to freeze, since the fields are scalars and a String.
      case MAKE_IMMUTABLE:
         return null;
      case NEW_BUILDER:
         return new Usage.Builder();
      // Passes each field's presence on both sides to the visitor, which decides the value; the
      // label goes through visitString and the counters through visitLong.
      case VISIT:
         Visitor visitor = (Visitor)arg0;
         Usage other = (Usage)arg1;
         boolean thisHas;
         if((this.bitField & 1) == 1) {
            thisHas = true;
         } else {
            thisHas = false;
         }

         String currentLabel = this.label_;
         boolean otherHas;
         if((other.bitField & 1) == 1) {
            otherHas = true;
         } else {
            otherHas = false;
         }

         this.label_ = visitor.visitString(thisHas, currentLabel, otherHas, other.label_);
         if((this.bitField & 2) == 2) {
            thisHas = true;
         } else {
            thisHas = false;
         }

         long current = this.hits_;
         if((other.bitField & 2) == 2) {
            otherHas = true;
         } else {
            otherHas = false;
         }

         this.hits_ = visitor.visitLong(thisHas, current, otherHas, other.hits_);
         if((this.bitField & 4) == 4) {
            thisHas = true;
         } else {
            thisHas = false;
         }

         long currentMisses = this.misses_;
         if((other.bitField & 4) == 4) {
            otherHas = true;
         } else {
            otherHas = false;
         }

         this.misses_ = visitor.visitLong(thisHas, currentMisses, otherHas, other.misses_);
         if((this.bitField & 8) == 8) {
            thisHas = true;
         } else {
            thisHas = false;
         }

         long currentBytes = this.bytes_;
         if((other.bitField & 8) == 8) {
            otherHas = true;
         } else {
            otherHas = false;
         }

         this.bytes_ = visitor.visitLong(thisHas, currentBytes, otherHas, other.bytes_);
         if((this.bitField & 16) == 16) {
            thisHas = true;
         } else {
            thisHas = false;
         }

         current = this.evictions_;
         if((other.bitField & 16) == 16) {
            otherHas = true;
         } else {
            otherHas = false;
         }

         this.evictions_ = visitor.visitLong(thisHas, current, otherHas, other.evictions_);
         // Presence bits are ORed in only for a merge, so other visitors leave this message's bits
         // unchanged.
         if(visitor == MergeFromVisitor.INSTANCE) {
            this.bitField |= other.bitField;
         }

         return this;
      // Tag 10 is field 1 with wire type 2 (length-delimited); tags 16 to 40 are varint fields 2
      // to 5. Tag 0 ends the loop.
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
               case 10:
                  // The string is read before its bit is set, so a failed read leaves field 1
                  // marked absent.
                  String s = input.readString();
                  this.bitField |= 1;
                  this.label_ = s;
                  break;
               case 16:
                  this.bitField |= 2;
                  this.hits_ = input.readUInt64();
                  break;
               case 24:
                  this.bitField |= 4;
                  this.misses_ = input.readUInt64();
                  break;
               case 32:
                  this.bitField |= 8;
                  this.bytes_ = input.readUInt64();
                  break;
               case 40:
                  this.bitField |= 16;
                  this.evictions_ = input.readUInt64();
                  break;
               default:
                  // Unrecognised tags go to unknownFields; a false return ends parsing.
                  if(!this.parseUnknownField(tag, input)) {
                     done = true;
                  }
                  break;
               }
            } catch (InvalidProtocolBufferException e) {
               // Checked exceptions are wrapped because dynamicMethod declares none, and the
               // partly parsed message is attached to the cause.
               throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
               throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
            }
         }

         break;
      case GET_DEFAULT_INSTANCE:
         break;
      case GET_PARSER:
         // Double-checked locking on the volatile PARSER, so the parser is built only once.
         if(PARSER == null) {
            synchronized(Usage.class) {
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
      // Frozen at class load so builders must copy it before writing.
      DEFAULT_INSTANCE = new Usage();
      DEFAULT_INSTANCE.makeImmutable();
   }

   /**
    * Starts from DEFAULT_INSTANCE and declares no setters of its own.
    */
   public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<Usage, Usage.Builder> implements UsageOrBuilder {
      public Builder() {
         super(Usage.DEFAULT_INSTANCE);
      }
   }
}
