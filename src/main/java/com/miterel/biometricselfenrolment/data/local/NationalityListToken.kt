package com.miterel.biometricselfenrolment.data.local

import com.google.gson.reflect.TypeToken
import com.miterel.biometricselfenrolment.data.remote.model.Nationality

// Gson type token for deserialising a list of nationalities
class NationalityListToken : TypeToken<List<Nationality>>()
