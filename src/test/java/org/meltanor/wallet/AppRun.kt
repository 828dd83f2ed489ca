package org.meltanor.wallet

import java.io.File
import org.junit.Test
import org.meltanor.wallet.start.processStart
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): `bash scripts/run-app.sh [STEP ...]` runs this with -Dsteps=FILE.
 * Not part of the test suite (its name is not a test name).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppRun {
    @Test
    fun run() {
        val out = File(System.getProperty("out", "target/app-run"))
        // the steps file holds each step ended by a NUL, so any text survives
        val steps = System.getProperty("steps")?.let { File(it).readText().split('\u0000') }.orEmpty().filter { it.isNotBlank() }
        val driver = AppDriver().processStart().launch()
        driver.settle(System.getProperty("settle", "2500").toLong(), realTime = true)
        driver.show("start", File(out, "00-start.png"))
        steps.forEachIndexed { i, step ->
            driver.step(step)
            driver.show("${i + 1}: $step", File(out, "%02d.png".format(i + 1)))
        }
    }
}
