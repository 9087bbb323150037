/*
 * Provides an OkHttp socket-adapter factory that recognises Conscrypt sockets from Google Play
 * services and builds an adapter around their OpenSSLSocketImpl class. Its companion collects
 * unrelated static helpers: doubling a 16-byte block, reflective method lookup and invocation that
 * log through Logger2 and return null instead of throwing, and two readers of class ids and names
 * from a Kotlin metadata name resolver.
 */
package app.interop

import app.camera.Logger2
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver as ProtoReader2
import okhttp3.internal.platform.android.DeferredSocketAdapter
import okhttp3.internal.platform.android.AndroidSocketAdapter as ReflectiveSocketAdapter
import okhttp3.internal.platform.android.SocketAdapter
import kotlin.reflect.jvm.internal.impl.name.Name as Identifier
import kotlin.reflect.jvm.internal.impl.name.ClassId as IntPair
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import javax.net.ssl.SSLSocket

open class ConscryptSocketAdapter : DeferredSocketAdapter.Factory {
    override fun matchesSocket(sslSocket: SSLSocket): Boolean {
        // The trailing dot limits the match to classes inside that package or its subpackages, not
        // a package whose name merely starts the same way.
        return sslSocket.javaClass.getName().startsWith("com.google.android.gms.org.conscrypt" + ".", false)
    }

    override fun create(sslSocket: SSLSocket): SocketAdapter {
        val socketClass: Class<*> = sslSocket.javaClass
        var c: Class<*> = socketClass
        // Walk up the hierarchy until the OpenSSLSocketImpl class is found
        while (!c.getSimpleName().equals("OpenSSLSocketImpl")) {
            // A null superclass means no ancestor matched, and that is reported as an
            // AssertionError.
            c = c.getSuperclass()
                ?: throw AssertionError("No OpenSSLSocketImpl superclass of socket of type $socketClass")
        }
        @Suppress("UNCHECKED_CAST")
        return ReflectiveSocketAdapter(c as Class<in SSLSocket>)
    }
    companion object {
        // Doubles a 16-byte block: shift left by one bit, folding the carry back in with 0x87
        @JvmStatic
        fun doubleBlock(block: ByteArray): ByteArray {
            if (block.size != 16) {
                throw IllegalArgumentException("value must be a block.")
            }
            val result = ByteArray(16)
            for (i in 0 until 16) {
                // Masking with 0xFE keeps the shifted value within 8 bits and leaves bit 0 free
                // for the carry from the next byte.
                result[i] = (block[i].toInt() shl 1 and 0xFE).toByte()
                if (i < 15) {
                    // block[i + 1].toInt() is sign-extended, so shr 7 and 1 yields exactly that
                    // byte's top bit.
                    result[i] = (result[i].toInt() or (block[i + 1].toInt() shr 7 and 1)).toByte()
                }
            }
            // For a negative block[0], the sign-extended shift is all ones, so 0x87 is XORed in;
            // otherwise nothing changes. For example, 0x80 followed by zeros gives all zeros
            // ending in 0x87.
            result[15] = (result[15].toInt() xor (block[0].toInt() shr 7 and 0x87)).toByte()
            return result
        }

        @JvmStatic
        fun invokeMethod(source: Any?, targetMethod: Method?, vararg methodArguments: Any?): Any? {
            targetMethod ?: run {
                Logger2.logSevere("Execution method cannot be called, because method is null")
                return null
            }
            val errorMessage: String?
            try {
                // A null return is ambiguous: it comes both from a method that returns null and
                // from the two caught failures. Other exceptions from invoke, such as
                // IllegalArgumentException for wrong arguments, still propagate.
                return targetMethod.invoke(source, *methodArguments)
            } catch (ex: IllegalAccessException) {
                errorMessage = ex.message
            } catch (ex: InvocationTargetException) {
                errorMessage = ex.message
            }
            Logger2.logSevere("Callback '$targetMethod' method has not been called, error:  '$errorMessage")
            return null
        }

        @JvmStatic
        fun readPair(reader: ProtoReader2, fieldNumber: Int): IntPair {
            // Reads the qualified class name and whether it is local, from the same field.
            return kotlin.reflect.jvm.internal.impl.serialization.deserialization.NameResolverUtilKt.getClassId(reader, fieldNumber)
        }

        @JvmStatic
        fun findMethod(sourceClass: Class<*>, targetMethod: String, vararg methodArguments: Class<*>): Method? {
            val m: Method?
            try {
                // getMethod finds only public methods, including inherited ones, whose parameter
                // types match exactly.
                m = sourceClass.getMethod(targetMethod, *methodArguments)
            } catch (e: NoSuchMethodException) {
                Logger2.logSevere("${"Make sure that called method '"}${targetMethod}${"' is implemented for class '"}${sourceClass.name}${"'"}")
                return null
            }
            return m
        }

        @JvmStatic
        fun findMethodForObject(sourceObject: Any?, targetMethod: String, vararg methodArguments: Class<*>): Method? {
            if (sourceObject == null) {
                Logger2.logSevere("Execution method cannot be called, because source object is null")
                return null
            }
            return try {
                // The class is resolved again by name through Class.forName instead of using
                // javaClass directly. A failed lookup is logged and yields null.
                findMethod(Class.forName(sourceObject.javaClass.name), targetMethod, *methodArguments)
            } catch (ex: ClassNotFoundException) {
                Logger2.logSevere("${"Make sure that called method '"}${targetMethod}${"' is implemented for class '"}${sourceObject.javaClass.name}${"'"}")
                null
            }
        }

        @JvmStatic
        fun readString(reader: ProtoReader2, fieldNumber: Int): Identifier {
            // Takes the string at the given index of the resolver's table and turns it into an
            // Identifier.
            return Identifier.guessByFirstCharacter(reader.getString(fieldNumber))
        }
    }

}
