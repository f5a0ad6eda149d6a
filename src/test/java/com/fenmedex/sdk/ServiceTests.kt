/*
 * Tests tracking and customer service against the records the backend server keeps. ALL_KEYS
 * carries every key any action type reads, so one object is reused with only actionType changed.
 * put edits it in place, so each call sends the latest type. A commitUserInfo before login must
 * not reach the server.
 */
package com.fenmedex.sdk

import com.cocos.game.TestApp
import com.fenmedex.sdk.common.Backend
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

private val ALL_KEYS = JSONObject("""{"roleId":"r1","roleName":"Ann","zoneId":"z1","roleLevel":"3","camp":"c","race":"elf",
    "vocationName":"mage","curMapId":"m1","killerId":"k","zhanli":"9","itemLv":"1","itemZhanli":"2","cangpinNum":"0",
    "cangpinLv":"0","cangpinStar":"0","chenyiLv":"0","chenyiStar":"0","dashiguan1Lv":"0","taskStatus":"s","taskType":"t",
    "taskId":"q1","teamPlayerNum":"2","teamZhanli":"8","isMentor":"0","isTrainee":"1","key":"boss","value":"won"}""")

@RunWith(RobolectricTestRunner::class)
class TrackingTest {
    @Test
    fun trackingReachesTheBackendAfterLogin() {
        TestApp.launch()
        TestApp.call("initNativeInfo")
        TestApp.call("commitUserInfo", ALL_KEYS.put("actionType", "ZoneActive").toString())
        assertEquals(0, TestApp.backend.tracked.size)
        TestApp.check("hkhd_res_login_cb_def")
        TestApp.click("hkhd_res_login_button_guest")
        for (type in listOf("ShowZoneServerUI", "ZoneActive", "LoginFailedForServer", "SelectedSvr", "HotFailed", "StartLoadingRes",
            "LoadFailed", "CreateRole", "EnterGameSuc", "RoleInfo", "EnterMap", "RoleDie", "TaskInfo", "TeamInfo", "CustomEvent")) {
            TestApp.call("commitUserInfo", ALL_KEYS.put("actionType", type).toString())
        }
        // Groups each record's params by its event name.
        val tracked = TestApp.backend.tracked.groupBy({ it.getString("event") }, { it.getJSONObject("params") })
        // The counts sum to 20 for 15 calls after login, so some calls, or the login itself,
        // produce more than one record.
        assertEquals(mapOf("initiate" to 9, "login_data" to 4, "role_data" to 1, "Role_info" to 1, "Dev_status" to 2, "Quest" to 1,
            "Team_info" to 1, "boss" to 1), tracked.mapValues { it.value.size })
        // Sorted as strings, so 41 follows 4 and 51 follows 5.
        assertEquals(listOf("1", "2", "3", "4", "41", "5", "51", "6", "7"), tracked.getValue("initiate").map { it.getString("Init_process") }.sorted())
        assertTrue(tracked.getValue("initiate").none { it.has("login_step") } && tracked.getValue("login_data").all { it.length() == 2 })
        // role_data keeps only these four keys of ALL_KEYS, in this order.
        assertEquals("""{"roleId":"r1","roleName":"Ann","zoneId":"z1","roleLevel":"3"}""", tracked.getValue("role_data")[0].toString())
        assertEquals("won", tracked.getValue("boss")[0].getString("value"))
        assertEquals("""{"linkedIds":[]}""", TestApp.event("sdk_linked_list"))
    }
}

@RunWith(RobolectricTestRunner::class)
class CustomerServiceTest {
    @Test
    fun customerServicePageAndUnreadMessages() {
        TestApp.loginAsGuest()
        val uid = JSONObject(TestApp.event("sdk_login")!!).getString("account")
        TestApp.call("showCService", """{"lang":"ja"}""")
        // The page opens as a started activity whose URI carries uid and lang as query parameters.
        val page = shadowOf(TestApp.activity).nextStartedActivity.data!!
        assertEquals(listOf(uid, "ja"), listOf(page.getQueryParameter("uid"), page.getQueryParameter("lang")))
        TestApp.resume()
        assertNull(TestApp.event("new_cservice_msg"))
        // The server side posts a message for this uid; new_cservice_msg is checked only after the
        // next resume.
        Backend.post("cs_message", mapOf("uid" to uid)) { _, _ -> }
        TestApp.settle()
        TestApp.resume()
        assertEquals("", TestApp.event("new_cservice_msg"))
    }
}
