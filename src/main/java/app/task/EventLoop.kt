/*
 * Base coroutine dispatcher that keeps a circular queue of Runnables, runs them one at a time on
 * the calling thread, and tracks a packed pending count that can trigger the subclass's shutdown.
 * enqueue writes at the tail and doubles the array when it fills, and runNextTask takes from the
 * head. releaseTask lowers the task half of the count and calls shutdown once the whole 64-bit
 * value is at or below zero after a shutdown request.
 */
package app.task

import app.queue.ArrayQueue
import kotlinx.coroutines.CoroutineDispatcher

abstract class EventLoop : CoroutineDispatcher() {
    // 引用计数（高 32 位：isTask 为 true 的计数；低 32 位：其余计数）
    var pendingCount = 0L
    var isShutdownRequested = false // 是否请求关闭
    var taskQueue: ArrayQueue? = null // 任务队列（用 ArrayQueue 存 Task）

    /**
     * 增加引用计数
     */
    fun updateCount(isTask: Boolean) {
        pendingCount += if (isTask) (1L shl 32) else 1L
        if (!isTask) {
            isShutdownRequested = true
        }
    }



    /**
     * 从队列里取一个 Task 并执行
     */
    fun runNextTask(): Boolean {
        val queue = taskQueue ?: return false
        val head = queue.head
        // Equal indices always mean empty, because enqueue grows the array as soon as the tail
        // catches up with the head.
        if (head == queue.tail) return false
        val elements = queue.elements as Array<Any?>
        val task = elements[head]
        elements[head] = null
        // Masking with size - 1 wraps the index, which needs the array length to be a power of
        // two; doubling keeps it so.
        queue.head = (head + 1) and (elements.size - 1)
        (task as Runnable).run()
        return true
    }

    /**
     * 释放一个任务引用计数
     */
    fun releaseTask() {
        pendingCount -= (1L shl 32)
        if (pendingCount <= 0 && isShutdownRequested) {
            shutdown() // 计数归零且已标记时关闭
        }
    }

    /**
     * 提交一个任务进队列
     */
    fun enqueue(task: Runnable) {
        val queue = taskQueue ?: ArrayQueue(1).also { taskQueue = it }
        val elements = queue.elements as Array<Any?>
        val tail = queue.tail
        elements[tail] = task
        val newTail = (tail + 1) and (elements.size - 1)
        queue.tail = newTail
        val head = queue.head
        if (newTail == head) {
            // 队列已满：容量翻倍，并把元素按顺序搬到新数组
            val size = elements.size
            val grown = arrayOfNulls<Any>(size shl 1)
            // Example: size 4 and head 2, so slots 2 and 3 move to 0 and 1, slots 0 and 1 move to
            // 2 and 3, and then head is 0 and tail is 4.
            elements.copyInto(grown, 0, head, elements.size)
            elements.copyInto(grown, elements.size - head, 0, head)
            queue.elements = grown
            queue.head = 0
            queue.tail = size
        }
    }

    /**
     * 调度一个延时任务
     */
    open fun scheduleDelayed(time: Long, task: DelayedTask) {
        Scheduler.shared.schedule(time, task)
    }

    /**
     * 子类实现的线程控制
     */
    abstract val thread: Thread?
    abstract fun shutdown()
}
