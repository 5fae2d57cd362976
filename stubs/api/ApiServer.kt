// Stand-in for the REST API server at CommonObjects.URL_MAIN, which can't be had here. It keeps
// users and sessions in memory and answers the routes that CommonObjects names from what it is
// sent. Tests start it on a free loopback port; by itself (README):
//   mvn -q compile exec:java -Dexec.mainClass=stubs.api.ApiServerKt -Dexec.args=8080
// and the app reaches it with -Dtaulky.api.url=http://127.0.0.1:8080/
package stubs.api

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID

class ApiServer(port: Int = 0) {

    // items is the SMS group size and timeDelay the delay in seconds before sending
    class User(val id: Int, var name: String, val email: String, var phone: String, var password: String) {
        var items = 50
        var timeDelay = 1
    }

    class SavedMessage(val user: User, val message: String, val numbers: List<String>)

    val users = mutableListOf<User>()
    val savedMessages = mutableListOf<SavedMessage>()
    private val sessions = mutableMapOf<String, User>()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    val url: String get() = "http://${server.address.hostString}:${server.address.port}/"

    init {
        server.createContext("/") { exchange ->
            val answer = answer(exchange)
            val body = Gson().toJson(answer).toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(if (answer == null) 404 else 200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    private fun answer(exchange: HttpExchange): Map<String, Any?>? {
        val body = exchange.requestBody.readBytes()
        val type = exchange.requestHeaders.getFirst("Content-Type") ?: ""
        val form = if (type.startsWith("application/x-www-form-urlencoded")) {
            String(body).split('&').filter { it.isNotEmpty() }.associate { field ->
                val (key, value) = (field.split('=', limit = 2) + "").map { URLDecoder.decode(it, "UTF-8") }
                key to value
            }
        } else {
            emptyMap()
        }
        val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        val user = sessions[token]
        return when (exchange.requestURI.path.substringAfterLast('/')) {
            "sign-up" -> when {
                users.any { it.email == form["email"] } -> refuse("This email is already taken")
                form["password"] != form["confirm_password"] -> refuse("Passwords do not match")
                else -> {
                    val created = User(users.size + 1, form["name"]!!, form["email"]!!, form["phone"]!!, form["password"]!!)
                    users.add(created)
                    ok("Signed up", userData(created, newSession(created)))
                }
            }
            "sign-in" -> {
                val found = users.find { it.email == form["email"] && it.password == form["password"] }
                if (found == null) refuse("Invalid email or password") else ok("Logged in", userData(found, newSession(found)))
            }
            "forgot-password" ->
                if (users.any { it.email == form["email"] }) ok("Instructions sent to " + form["email"]) else refuse("No account with this email")
            "profile" -> if (user == null) refuse("Session expired") else ok("Profile", userData(user, null))
            "update-profile" -> when {
                user == null || form["id"] != user.id.toString() -> refuse("Session expired")
                else -> {
                    user.name = form["name"]!!
                    user.phone = form["phone"]!!
                    ok("Profile updated")
                }
            }
            "update-password" -> when {
                user == null -> refuse("Session expired")
                user.password != form["old_password"] -> refuse("Old password is wrong")
                form["new_password"] != form["confirm_password"] -> refuse("Passwords do not match")
                else -> {
                    user.password = form["new_password"]!!
                    ok("Password updated")
                }
            }
            "logout" -> {
                sessions.remove(token)
                ok("Logged out")
            }
            "save-messages" -> {
                if (user == null) return refuse("Session expired")
                val json = JsonParser.parseString(String(body)).asJsonObject
                val numbers = json["cell_phones"].asJsonArray.map { it.asJsonObject["cell_phone"].asString }
                savedMessages.add(SavedMessage(user, json["message"].asString, numbers))
                ok("Messages saved")
            }
            "import-contacts" -> {
                if (user == null) return refuse("Session expired")
                val rows = csvRows(body, type)
                if (rows.isEmpty()) refuse("No contacts found in the file") else ok("Contacts imported", rows)
            }
            else -> null
        }
    }

    private fun newSession(user: User): String {
        // A user has one session at a time: a new one ends the earlier
        sessions.values.removeAll { it == user }
        val token = UUID.randomUUID().toString()
        sessions[token] = user
        return token
    }

    // The rows of the multipart part "file", a CSV file whose header is first_name,last_name,cell_phone
    private fun csvRows(body: ByteArray, type: String): List<Map<String, String>> {
        val boundary = "--" + type.substringAfter("boundary=", "")
        val part = String(body).split(boundary).find { it.contains("name=\"file\"") } ?: return emptyList()
        val lines = part.substringAfter("\r\n\r\n").trim().lines().map { it.trim() }
        if (lines.first() != "first_name,last_name,cell_phone") return emptyList()
        return lines.drop(1).map { it.split(',') }.filter { it.size == 3 && it.all(String::isNotBlank) }
            .map { mapOf("first_name" to it[0], "last_name" to it[1], "cell_phone" to it[2]) }
    }

    private fun userData(user: User, token: String?) = mapOf(
        "id" to user.id, "name" to user.name, "email" to user.email, "phone" to user.phone,
        "token" to token, "items" to user.items, "time_delay" to user.timeDelay
    )

    private fun ok(message: String, data: Any? = null) = mapOf("status" to true, "message" to message, "data" to data)

    private fun refuse(message: String) = mapOf("status" to false, "message" to message)
}

fun main(args: Array<String>) {
    val server = ApiServer(args.firstOrNull()?.toInt() ?: 8080).start()
    println("API stand-in at " + server.url)
}
