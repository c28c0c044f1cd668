/*
 * Holds four boolean preference flags and converts them with kotlinx.serialization through a
 * GeneratedSerializer reached via Companion.serializer(). Decoding reads the four elements either
 * in index order or one index at a time. It records each one it sees as a bit in a mask and throws
 * a missing-field exception unless all four arrived, even though the fields have defaults.
 * Encoding writes all four in the same index order. equals, hashCode and toString compare, hash
 * and print exactly these four flags.
 */
package com.zoho.zvoicesdk.model;


import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

@Serializable
public final class Preference {
   /**
    * Gives callers the serializer singleton without naming $serializer.
    */
   public static final Companion Companion = new Companion();

   /**
    * These defaults only apply to instances built in code; deserialize requires every field in the
    * input.
    */
   public boolean darktheme = false;
   public boolean dnd = false;
   public boolean profileBasedValidation = false;
   public boolean didautoselect = false;

   public static final class Companion {
      public KSerializer<Preference> serializer() {
         return $serializer.INSTANCE;
      }
   }

   @Deprecated
   public static final class $serializer implements GeneratedSerializer<Preference> {
      public static final $serializer INSTANCE;
      private static final SerialDescriptor descriptor;

      private $serializer() {
      }

      static {
         $serializer instance = new $serializer();
         INSTANCE = instance;

         // The element order here fixes the indices 0 to 3 used by the switch in deserialize and
         // by serialize, so reordering only one side would swap fields. Passing false marks each
         // element as not optional.
         PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.zoho.zvoicesdk.model.Preference", instance, 4);
         generatedDescriptor.addElement("darktheme", false);
         generatedDescriptor.addElement("dnd", false);
         generatedDescriptor.addElement("profileBasedValidation", false);
         generatedDescriptor.addElement("didautoselect", false);

         descriptor = generatedDescriptor;
      }

      @Override
      public KSerializer<?>[] childSerializers() {
         // One boolean serializer per element, matching the descriptor's four indices.
         return new KSerializer<?>[]{BooleanSerializer.INSTANCE, BooleanSerializer.INSTANCE, BooleanSerializer.INSTANCE, BooleanSerializer.INSTANCE};
      }

      @Override
      public SerialDescriptor getDescriptor() {
         return descriptor;
      }

      @Override
      public Preference deserialize(Decoder decoder) {
         int i;
         int bitMask;
         boolean value;
         boolean value2;
         boolean value3;
         boolean b4;
         // Throws NullPointerException when decoder is null.
         decoder.getClass();

         SerialDescriptor descriptor = $serializer.descriptor;
         CompositeDecoder compositeDecoder = decoder.beginStructure(descriptor);

         // In sequential mode the format guarantees elements in index order, so all four are read
         // directly and the mask is set to 15 (binary 1111).
         if (compositeDecoder.decodeSequentially()) {
            value = compositeDecoder.decodeBooleanElement(descriptor, 0);
            value2 = compositeDecoder.decodeBooleanElement(descriptor, 1);
            value3 = compositeDecoder.decodeBooleanElement(descriptor, 2);
            b4 = compositeDecoder.decodeBooleanElement(descriptor, 3);
            bitMask = 15;
         } else {
            b4 = false;
            value3 = false;
            value2 = false;
            value = false;
            // Otherwise elements may arrive in any order or be absent; each case ORs in its own
            // bit so the mask records which ones were seen.
            boolean running = true;
            int field = 0;

            while (running) {
               i = compositeDecoder.decodeElementIndex(descriptor);
               switch (i) {
                  // -1 is CompositeDecoder.DECODE_DONE, meaning no elements remain.
                  case -1:
                     running = false;
                     break;
                  case 0:
                     value = compositeDecoder.decodeBooleanElement(descriptor, i);
                     // Example: input with only darktheme and dnd leaves field at 1 | 2 = 3.
                     field |= 1;
                     break;
                  case 1:
                     value2 = compositeDecoder.decodeBooleanElement(descriptor, i);
                     field |= 2;
                     break;
                  case 2:
                     value3 = compositeDecoder.decodeBooleanElement(descriptor, i);
                     field |= 4;
                     break;
                  case 3:
                     b4 = compositeDecoder.decodeBooleanElement(descriptor, i);
                     field |= 8;
                     break;
                  default:
                     // Any index outside 0 to 3 throws UnknownFieldException, so the return is
                     // never reached.
                     unknownField(i);
                     return null;
               }
            }

            bitMask = field;
         }
         // Must follow all element reads so the decoder can close the structure before the mask
         // check.
         compositeDecoder.endStructure(descriptor);

         int target = 15; // all 4 fields present
         // Example: mask 3 gives 3 & 15 = 3, not 15, so the call throws with bits 4 and 8 missing,
         // meaning profileBasedValidation and didautoselect, and no Preference is built.
         if (target != (bitMask & 15)) {
            PluginExceptionsKt.throwMissingFieldException(bitMask, 15, INSTANCE.getDescriptor());
         }
         // Decoded values overwrite the field defaults after construction.
         Preference aux = new Preference();
         aux.darktheme = value;
         aux.dnd = value2;
         aux.profileBasedValidation = value3;
         aux.didautoselect = b4;

         return aux;
      }

      public void serialize(Encoder encoder, Preference value) {
         encoder.getClass();
         // Fails with NullPointerException on a null Preference before anything is written.
         value.getClass();

         SerialDescriptor descriptor = $serializer.descriptor;
         CompositeEncoder compositeEncoder = encoder.beginStructure(descriptor);

         // Write indices match the descriptor, so a decoder reading sequentially gets each flag
         // back in the same slot.
         compositeEncoder.encodeBooleanElement(descriptor, 0, value.darktheme);
         compositeEncoder.encodeBooleanElement(descriptor, 1, value.dnd);
         compositeEncoder.encodeBooleanElement(descriptor, 2, value.profileBasedValidation);
         compositeEncoder.encodeBooleanElement(descriptor, 3, value.didautoselect);
         compositeEncoder.endStructure(descriptor);
      }

      @Override
      public KSerializer<?>[] typeParametersSerializers() {
         // Preference has no type parameters, so the interface default is used.
         return GeneratedSerializer.super.typeParametersSerializers();
      }
   }

   @Override
   public boolean equals(Object obj) {
      if (this == obj) return true;
      if (!(obj instanceof Preference)) return false;
      Preference other = (Preference) obj;
      if (darktheme != other.darktheme) return false;
      if (dnd != other.dnd) return false;
      if (profileBasedValidation != other.profileBasedValidation) return false;
      return didautoselect == other.didautoselect;
   }

   @Override
   public int hashCode() {
      // Combines the same four flags that equals compares, with multiplier 31, so equal objects
      // hash alike.
      int result = Boolean.hashCode(darktheme);
      result = 31 * result + Boolean.hashCode(dnd);
      result = 31 * result + Boolean.hashCode(profileBasedValidation);
      result = 31 * result + Boolean.hashCode(didautoselect);
      return result;
   }

   @Override
   public String toString() {
      return "Preference(darktheme=" + darktheme + ", dnd=" + dnd + ", profileBasedValidation=" + profileBasedValidation + ", didautoselect=" + didautoselect + ")";
   }

   // Stops decoding at a field index the descriptor doesn't have.
   static void unknownField(int index) {
      throw new kotlinx.serialization.UnknownFieldException(index);
   }
}
