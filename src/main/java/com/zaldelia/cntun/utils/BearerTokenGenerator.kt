/*
 * Builds a token by joining a caller prefix, the current System.nanoTime and 45 characters drawn
 * with SecureRandom from a 65-character alphabet, then hashing the result with SHA-256. The digest
 * is returned as 64 lowercase hex characters, or null if hashing throws.
 */
package com.zaldelia.cntun.utils

import java.io.UnsupportedEncodingException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom

class BearerTokenGenerator {

    private fun sha(s:String):String?{
        var digest:MessageDigest?=null
        try{
            digest=MessageDigest.getInstance("SHA-256")
            val hash= digest.digest(s.toByteArray(charset("UTF-8")))
            return toHex(hash)
        }catch (e:NoSuchAlgorithmException){
            e.printStackTrace()
        }catch (e: UnsupportedEncodingException){
            e.printStackTrace()
        }
        return null
    }

    private fun toHex(bytes:ByteArray):String{
        val builder=StringBuilder()
        for (byte in bytes){
            // Masking with 0xFF turns the signed byte into 0..255, so byte -1 gives "ff" and byte
            // 10 gives "a", which is padded to "0a".
            val toHex=Integer.toHexString(byte.toInt().and(0xFF))
            if(toHex.length == 1){
                builder.append("0")
            }
            builder.append(toHex)
        }
        return builder.toString()
    }

    private fun generateToken(tokenLength:Int):String{
        return generateTokenAccumulator("",tokenLength)
    }

    fun generateSHAToken(tokenprefix:String):String?{
        return sha(tokenprefix+System.nanoTime()+generateToken(TOKEN_LENGTH))
    }

    companion object{

        private const val TOKEN_LENGTH=45

        private val TOKEN_CHARS="0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz_.-"

        private val secureRandom=SecureRandom()

        /**
         * Appends one random character per call until number reaches zero, so the recursion depth
         * equals the requested length; number must not be negative.
         */
        private fun generateTokenAccumulator(accumulator:String,number:Int):String{
            val length=TOKEN_CHARS.length
            return if (number!=0){
                generateTokenAccumulator(accumulator+ TOKEN_CHARS[  secureRandom.nextInt(length)],number-1)
            }else{
                accumulator
            }
        }
    }
}
