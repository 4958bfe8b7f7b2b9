package ru.lanterix.kitchen.server.controllers;

/**
 * Base of the REST server's controllers.
 */
public abstract class BaseController {
}
