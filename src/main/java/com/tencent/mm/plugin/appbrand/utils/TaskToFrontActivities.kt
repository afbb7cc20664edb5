/*
 * Adds no behaviour: the five subclasses, numbered 0 to 4, inherit everything from
 * TaskToFrontActivity and differ only by class name.
 */
package com.tencent.mm.plugin.appbrand.utils

// One TaskToFrontActivity per mini-program container, each a manifest entry of its own
// (so each can carry its container's task affinity).
class TaskToFrontActivity0 : TaskToFrontActivity()
class TaskToFrontActivity1 : TaskToFrontActivity()
class TaskToFrontActivity2 : TaskToFrontActivity()
class TaskToFrontActivity3 : TaskToFrontActivity()
class TaskToFrontActivity4 : TaskToFrontActivity()
