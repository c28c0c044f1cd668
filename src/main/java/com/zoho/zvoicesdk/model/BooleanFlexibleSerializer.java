/*
 * Decodes a JSON boolean leniently and encodes it as a plain boolean. A string value counts as
 * true only when it lowercases to "true", a real JSON boolean is taken as is, and anything else,
 * such as numbers, null, objects or arrays, comes out false. Because encoding always writes a real
 * boolean, a value that arrived as the string "TRUE" is written back as true. It works only
 * through a JsonDecoder, and any other decoder raises an IllegalStateException.
 */
package com.zoho.zvoicesdk.model;

import java.util.Locale;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.json.JsonDecoder;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonPrimitive;


public final class BooleanFlexibleSerializer implements KSerializer<Boolean> {
   public static final BooleanFlexibleSerializer INSTANCE = new BooleanFlexibleSerializer();
   public static final SerialDescriptor descriptor = SerialDescriptorsKt.PrimitiveSerialDescriptor("BooleanFlexible", PrimitiveKind.BOOLEAN.INSTANCE);

   @Override
   public final Boolean deserialize(Decoder decoder) {

      // Throws NullPointerException when decoder is null, before any input is read.
      decoder.getClass();
      JsonDecoder jsonDecoder;
      if (decoder instanceof JsonDecoder) {
         jsonDecoder = (JsonDecoder) decoder;
         JsonElement element = jsonDecoder.decodeJsonElement();

         boolean result = false;
         if (element instanceof JsonPrimitive) {
            JsonPrimitive primitive = (JsonPrimitive) element;
            if (primitive.isString()) {
               // Locale.ROOT keeps the lowercasing independent of the device locale. Example:
               // "TRUE" becomes "true" and yields true, while "yes", "false" and "" match no
               // setting case and leave result false.
               switch (primitive.getContent().toLowerCase(Locale.ROOT)) {
                  case "true" -> result = true;
                  case "false", "" -> {
                  }
               }
            } else {
               // A literal true or false is used directly; a number or JSON null gives null here
               // and leaves result false.
               Boolean bool = JsonElementKt.getBooleanOrNull(primitive);
               if (bool != null) result = bool;
            }
         }

         return result;
      }
      notJson("Can only be used with JSON");
      // notJson always throws, so this return is never reached.
      return null;
   }

   @Override
   public final SerialDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public final void serialize(Encoder encoder, Boolean boxedValue) {
      // Unboxing throws NullPointerException if boxedValue is null.
      boolean value = boxedValue;
      encoder.getClass();
      encoder.encodeBoolean(value);
   }

   // Stops decoding from a decoder that isn't a JSON decoder.
   static void notJson(String message) {
      throw new IllegalStateException(message);
   }
}
