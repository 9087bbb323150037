/*
 * Declares an empty class with no properties or behaviour.
 */
package com.miterel.biometricselfenrolment.data.remote.model

class MessageParams
