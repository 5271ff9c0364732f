package com.lorvano.app.api

import com.google.gson.JsonParser
import okhttp3.OkHttpClient
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The one way to the REST API. LorvaNoApp gives it the server origin (the `api_origin` setting)
 * and the saved token; every request then carries `Authorization: Bearer <jwt>`, except those of
 * [apiNoAuth]. The accessors are one API under the names its callers use.
 */
object ApiProvider {
    /**
     * Requests go to this origin until setOrigin replaces it.
     */
    private var origin = "http://127.0.0.1:8088"

    /** The session token; null or empty when signed out. */
    @JvmField
    var jwt: String? = null

    /** The chosen profile, so that the screens' requests belong to it. */
    @JvmField
    var profileId: Int = 0

    /**
     * The interceptor reads jwt and profileId on every request, so this one client follows
     * sign-in, sign-out and profile changes without being rebuilt.
     */
    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder().addInterceptor { chain ->
            val token = jwt
            val request = chain.request().newBuilder()
            if (!token.isNullOrEmpty()) request.header("Authorization", "Bearer $token")
            if (profileId != 0) request.header("X-Profile-Id", profileId.toString())
            chain.proceed(request.build())
        }.build()
    }

    /**
     * Each cache keeps the origin it was built on. Retrofit fixes its base URL at build time, so
     * the accessors rebuild once setOrigin has changed the origin.
     */
    private var built: Pair<String, LorvaNoApi>? = null
    private var builtNoAuth: Pair<String, LorvaNoApi>? = null

    val api: LorvaNoApi
        @JvmName("apiValue") get() = built?.takeIf { it.first == origin }?.second
            ?: build(client).also { built = origin to it }

    /** Requests without the token (public data such as trailers). */
    @JvmStatic
    val apiNoAuth: LorvaNoApi
        get() = builtNoAuth?.takeIf { it.first == origin }?.second
            ?: build(OkHttpClient()).also { builtNoAuth = origin to it }

    /** The API, built at its first use on the origin set then. */
    @JvmField
    val apiLazy: Lazy<LorvaNoApi> = object : Lazy<LorvaNoApi> {
        override val value: LorvaNoApi get() = api
        // This is true after any build, even one on an older origin; value still rebuilds for a
        // new origin.
        override fun isInitialized() = built != null
    }

    @JvmField
    val lazyApi: Lazy<LorvaNoApi> = apiLazy

    @JvmStatic fun api(): LorvaNoApi = api
    @JvmStatic fun getApi(): LorvaNoApi = api
    @JvmStatic fun get(): LorvaNoApi = api
    @JvmStatic fun provide(): LorvaNoApi = api
    @JvmStatic fun provideApi(): LorvaNoApi = api
    @JvmStatic fun lorvaNoApi(): LorvaNoApi = api

    /** Sets the server origin, e.g. `http://127.0.0.1:8088`; the API lives under `<origin>/api/`. */
    @JvmStatic
    fun setOrigin(value: String) {
        origin = value.trimEnd('/')
    }

    @JvmStatic
    fun origin(): String = origin

    /** An empty token signs out. */
    @JvmStatic
    fun setToken(token: String?) {
        jwt = if (token.isNullOrEmpty()) null else token
    }

    @JvmStatic
    fun setAuthToken(token: String?) = setToken(token)

    /** The text to show for a failed call: the server's `message`, else the error's own. */
    @JvmStatic
    fun errorMessage(e: Throwable): String {
        if (e is HttpException) {
            // A body that cannot be read, or is not a JSON object with a string `message`, falls
            // back to "Error <code>".
            val body = try {
                e.response()?.errorBody()?.string()
            } catch (_: Exception) {
                null
            }
            val message = try {
                JsonParser.parseString(body ?: "").asJsonObject.get("message")?.asString
            } catch (_: Exception) {
                null
            }
            return message ?: "Error ${e.code()}"
        }
        return e.message ?: e.toString()
    }

    /**
     * Retrofit requires a base URL that ends in "/".
     */
    private fun build(http: OkHttpClient): LorvaNoApi = Retrofit.Builder()
        .baseUrl("$origin/api/")
        .client(http)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(LorvaNoApi::class.java)
}
