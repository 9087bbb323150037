package app.locale2

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.util.Base64
import androidx.exifinterface.media.ExifInterface as ExifReader
import app.strings.NativeCore
import logging.Logger as Logger2
import java.io.ByteArrayOutputStream
import java.io.UnsupportedEncodingException

/**
 * A utility class for image processing operations and conversions.
 *
 * This object provides a set of helper functions for manipulating
 * bitmap images, including transformation between bitmaps and
 * encoded formats such as Base64 or JPEG byte arrays. It also
 * provides options for image compression, rotation, scaling,
 * and applying EXIF-based orientation corrections.
 *
 *
 */
object BitmapUtils {

    /**
     * Compresses a base64 encoded JPEG image until its size is no more than
     * the specified limit.
     *
     * The image is iteratively compressed in steps of 10 quality points until the
     * resulting size satisfies the limit or quality can't be lowered any further.
     *
     * @param base64Image Base64 encoded JPEG string
     * @param flags Base64 flags used for encoding/decoding
     * @param kbSize Maximum allowed size in kilobytes
     * @return A [Pair] containing:
     *  - The final base64 compressed image
     *  - The JPEG quality used
     */
    fun compressBase64ToLimit(base64Image: String, kbSize: Float, flags: Int): Pair<String, Int> {
        Logger2.log(NativeCore.d(754214354))

        val decodedBytes: ByteArray = Base64.decode(base64Image, flags)
        // If the bytes can't be decoded, decodeByteArray returns null and the non-null declaration
        // throws here.
        val bitmap: Bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)

        // Even the first pass re-encodes, so the returned bytes are never the input bytes.
        var quality = 100

        while (true) {
            val byteArrayOutputStream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream)

            val compressedBytes = byteArrayOutputStream.toByteArray()

            val nextQuality = quality - 10
            // This 1024-based figure is only logged.
            val sizeKb = compressedBytes.size.toFloat() / 1024

            Logger2.log("${NativeCore.d(975926486)}$sizeKb${NativeCore.d(461282969)}$nextQuality")

            // The limit check divides by 1000. With 51200 bytes, the log shows 50.0 but the
            // comparison uses 51.2.
            val sizeMb = compressedBytes.size / 1000f
            // Quality steps 100, 90, ... down to 10. At 10, nextQuality is 0, so the result is
            // returned even if it is still over the limit.
            if (sizeMb > kbSize && nextQuality > 0) {
                quality = nextQuality
            } else {
                // The bitmap is local to this call, so recycling it cannot affect the caller.
                bitmap.recycle() // Free memory
                val finalBase64 = Base64.encodeToString(compressedBytes, flags)
                return Pair(finalBase64, quality)
            }
        }
    }


    /**
     * Converts a [Bitmap] to a JPEG-encoded ByteArray.
     *
     * @param bitmap The bitmap to be converted.
     * @return A JPEG byte array representation of the input bitmap.
     */
    fun bitmapToJpegBytes(bitmap: Bitmap): ByteArray {

        Logger2.log(NativeCore.d(726220986))

        val byteArrayOutputStream = ByteArrayOutputStream()
        // Quality 100 is still lossy JPEG. The input bitmap is neither recycled nor changed.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)
        return byteArrayOutputStream.toByteArray()
    }


    /**
     * Converts a [Bitmap] to a Base64 encoded string.
     *
     * Internally, the bitmap is first converted to JPEG byte data,
     * then encoded using the specified Base64 flags.
     *
     * @param bitmap The bitmap to be converted.
     * @param flags Base64 encoding flags.
     * @return A Base64 encoded string representation of the input bitmap.
     */
    fun bitmapToBase64(bitmap: Bitmap, flags: Int): String {
        Logger2.log(NativeCore.d(1191006345))
        val jpegBytes = bitmapToJpegBytes(bitmap)
        return Base64.encodeToString(jpegBytes, flags)
    }


    /**
     * Converts a Base64 encoded string to a [Bitmap].
     *
     * The decoded image data must represent a valid image
     * format supported by [BitmapFactory].
     *
     * @param base64Str The Base64 encoded image string.
     * @return A decoded [Bitmap] instance.
     */
    fun base64ToBitmap(base64Str: String): Bitmap {
        Logger2.log(NativeCore.d(1900596510))
        val decodedBytes = Base64.decode(
            /* str = */ base64Str,
            /* flags = */ Base64.DEFAULT
        )
        // Undecodable data yields null, which throws against the non-null return type.
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
    }


    /**
     * Splits the input string and decodes its second part as
     * URL-safe Base64 into a UTF-8 string.
     *
     * @param base64Str The encoded string containing the payload.
     * @return The decoded UTF-8 string.
     */
    @Throws(UnsupportedEncodingException::class)
    fun extractBase64Part(base64Str: String): String {
        val parts = base64Str.split(NativeCore.d(705032699))
        val parts2 = parts.toTypedArray()
        // Needs at least two parts, otherwise this throws ArrayIndexOutOfBoundsException. Every
        // other part is ignored.
        val encodedPayload = parts2[1]

        val decodedBytes = Base64.decode(
            /* str = */ encodedPayload,
            /* flags = */ Base64.URL_SAFE
        )

        return String(decodedBytes, Charsets.UTF_8)
    }


    /**
     * Decodes an image file and applies orientation correction
     * based on its EXIF orientation metadata.
     *
     * The method supports the following EXIF orientations:
     * - 3: Rotate 180°
     * - 6: Rotate 90°
     * - 8: Rotate 270°
     *
     * If orientation cannot be determined, the original bitmap
     * is returned unchanged.
     *
     * @param imagePath Absolute path to the image file.
     * @return A correctly oriented [Bitmap].
     */
    fun decodeBitmapWithExif(imagePath: String): Bitmap {
        val bitmap = BitmapFactory.decodeFile(imagePath)

        val exif = ExifReader(imagePath)

        val orientationString =
            exif.getAttribute(NativeCore.d(711451183))

        val orientation = try {
            // A missing or non-numeric orientation becomes 0 and returns the bitmap unrotated.
            orientationString?.toInt() ?: 0
        } catch (e: NumberFormatException) {
            0
        }

        // Mirrored EXIF orientations 2, 4, 5 and 7 fall to else and are not corrected.
        return when (orientation) {
            // Every branch throws if the file couldn't be decoded, even the unrotated one.
            3 -> rotateBitmap(bitmap!!, 180f)
            6 -> rotateBitmap(bitmap!!, 90f)
            8 -> rotateBitmap(bitmap!!, 270f)
            else -> bitmap!!
        }
    }


    /**
     * Decodes a Base64 encoded image string and resizes it
     * to the specified dimensions.
     *
     * The resized bitmap is re-encoded as a Base64 JPEG string.
     *
     * @param width Desired width in pixels.
     * @param height Desired height in pixels.
     * @param base64Image Base64 encoded image string.
     * @return Base64 encoded resized image.
     */
    fun scaleBase64Bitmap(width: Int, height: Int, base64Image: String): String {
        Logger2.log(NativeCore.d(1475040657))
        val decodedBytes = Base64.decode(base64Image, Base64.DEFAULT)
        val bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
        // Filtering off gives nearest-neighbour sampling, and the aspect ratio is not kept. The
        // output is always JPEG, whatever the input format was.
        val scaled = Bitmap.createScaledBitmap(bitmap, width, height, false)
        return Base64.encodeToString(bitmapToJpegBytes(scaled), Base64.DEFAULT)
    }


    /**
     * Rotates a [Bitmap] by the specified number of degrees.
     *
     * @param bitmap The bitmap to rotate.
     * @param angle Rotation angle in degrees.
     * @return A new rotated [Bitmap].
     */
    fun rotateBitmap(bitmap: Bitmap, angle: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(angle)
        // For 90 and 270 degrees, the result has width and height swapped. The source bitmap is
        // not recycled, so the caller owns both.
        return Bitmap.createBitmap(
            /* source = */ bitmap,
            /* x = */ 0,
            /* y = */ 0,
            /* width = */ bitmap.width,
            /* height = */ bitmap.height,
            /* m = */ matrix,
            /* filter = */ true
        )
    }
}
